package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement which requires to be in pep mode at the one time for N
 * seconds. Time should be continuous, e.g. if player is in pep mode for 2
 * seconds and after this gets out of pep mode for 1 second and again
 * reaches pep mode for 7 seconds. The best time in this case will be not
 * 2+7=9 seconds, but one of these - 2 or 7 seconds depending on which is
 * greater.
 */
public class PepModeTimeAchievement extends TinyAchievement
{
    public PepModeTimeAchievement(AchievementManager achievementManager, int unlockValue,
            String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PepModeTimeAchievement(AchievementManager achievementManager, int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        // The longest single pep mode, not a sum. If the stored time has a fractional part, the
        // cast drops it, so 6.9 is checked as 6.
        return (int)getStats().getBestPepModeTime();
    }
}
