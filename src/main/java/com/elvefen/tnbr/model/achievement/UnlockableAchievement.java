package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Common view of an achievement: its unlock state, description, bitmap and id.
 */
public interface UnlockableAchievement
{
    /**
     * @return flag shows if this achievement is unlocked.
     */
    public abstract boolean isUnlocked();

    /**
     * @return achievement description.
     */
    public abstract String getDescription();

    /**
     * @return achievement bitmap.
     */
    public abstract Sprite getAchievementBitmap();

    public abstract String getId();
}
