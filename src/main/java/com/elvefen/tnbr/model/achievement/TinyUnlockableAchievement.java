package com.elvefen.tnbr.model.achievement;

/**
 * An achievement whose description is also given word by word, for painting it over lines.
 */
public interface TinyUnlockableAchievement extends UnlockableAchievement
{
    /**
     * @return the description split into words.
     */
    public abstract String[] getSplitDescription();
}
