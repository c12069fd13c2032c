/*
 * Tracks how many times pep mode was reached. getValueToCheck hands the pep mode count from the
 * shared stats to the base achievement as the value it checks against the unlock value given to
 * either constructor.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement which requires to reach Nth pep mode during game.
 */
public class PepModeAmtAchievement extends TinyAchievement
{
    public PepModeAmtAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PepModeAmtAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return getStats().getPepModeAmt();
    }
}
