/*
 * Uses the game score from the shared stats as the value to check against the unlock value. The
 * score is cast to int, truncating it, so 149.9 would count as 149.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with requirement to gain N points during one game.
 */
public class PointsAchievement extends TinyAchievement
{
    
    public PointsAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PointsAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        return (int)getStats().getScore();
    }
}
