/*
 * Tracks collected speed coins from the shared stats. Unlocking is decided here on an exact count
 * instead of by the inherited test.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with requirement to collect N speed coins during the game.
 */
public class SpeedCoinCollectedAchievement extends TinyAchievement
{
    public SpeedCoinCollectedAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id, boolean shouldAnimation)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public SpeedCoinCollectedAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return getStats().getCollectedSpeedCoins();
    }
    
    @Override
    public boolean isUnlocked()
    {
        // True only when the collected count equals the unlock value, for example at exactly 20
        // coins for an unlock value of 20.
        return getValueToCheck() == getUnlockValue();
    }
}
