/*
 * Unlocks on the island count, but only while no pep mode has been recorded. It reads the island
 * number from the shared stats and also requires the best pep mode time to still be zero.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with income requirement of N islands reached without pep
 * mode activated.
 */
public class IslandWithoutPepModeAchievement extends TinyAchievement
{
    public IslandWithoutPepModeAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public IslandWithoutPepModeAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return getStats().getIslandNum();
    }
    
    @Override
    public boolean isUnlocked()
    {
        // This uses equality, not >=. With unlock value 5 it is true at island 5 only, and any
        // nonzero best pep mode time blocks it.
        return getValueToCheck() == getUnlockValue() && getStats().getBestPepModeTime() == 0;
    }
}
