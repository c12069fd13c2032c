package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with income requirement of N perfect glides on the first
 * landing on the ground each island.
 */
public class PerfectGlidesOnFirstLandingAchievement extends TinyAchievement
{
    public PerfectGlidesOnFirstLandingAchievement(AchievementManager achievementManager,
            int unlockValue, String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PerfectGlidesOnFirstLandingAchievement(AchievementManager achievementManager,
            int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        // Counts only perfect glides on the first landing of each island. The unlock rule is
        // inherited from the base class.
        return getStats().getPerfectGlidesOnFirstLandingOnIslandAmt();
    }
}
