/*
 * Counts perfect glides over the whole game by exposing the perfect glide total from the shared
 * stats as the value to check.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with requirement of N perfect glides during game.
 */
public class PerfectGlidesAchievement extends TinyAchievement
{
    public PerfectGlidesAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PerfectGlidesAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return getStats().getPerfectGlidesAmt();
    }
    
    @Override
    public boolean isUnlocked()
    {
        // Unlocks only on an exact match. With unlock value 10 this is true at 10 glides and false
        // again at 11.
        return getValueToCheck() == getUnlockValue();
    }
}
