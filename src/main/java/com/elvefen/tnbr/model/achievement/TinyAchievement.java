/*
 * Base for simple achievements shown with a tiny unlock popup. It passes its data to Achievement
 * and keeps the description split into words for getSplitDescription, while the subclasses add the
 * value to check.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Minimum achievement class for simple tiny achievement requirements.
 */
public abstract class TinyAchievement extends Achievement implements TinyUnlockableAchievement
{
    private static final String STR_DELIMITER = " ";
    private String[] splitDescription;
    
    public TinyAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
        splitDescription = description.split(STR_DELIMITER);
    }
    
    public TinyAchievement(AchievementManager achievementManager, int unlockValue)
    {
        // This constructor never sets splitDescription, so getSplitDescription returns null for
        // objects built this way.
        super(achievementManager, unlockValue);
    }
    
    @Override
    public String[] getSplitDescription()
    {
        return splitDescription;
    }
}
