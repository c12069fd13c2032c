/*
 * Feeds the per-island perfect glide count from the shared stats into the base achievement as the
 * value to check against the unlock value. It keeps the inherited unlock test.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with requirement of N perfect glides on the same island.
 */
public class PerfectGlidesPerIslandAchievement extends TinyAchievement
{
    
    public PerfectGlidesPerIslandAchievement(AchievementManager achievementManager,
            int unlockValue, String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PerfectGlidesPerIslandAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return getStats().getPerfectGlidesAmtPerIsland();
    }
}
