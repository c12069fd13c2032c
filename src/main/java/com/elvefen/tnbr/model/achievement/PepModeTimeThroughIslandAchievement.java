package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

/**
 * Achievement with income requirement to be in pep mode during whole island
 * or longer if island was passed in pep mode.
 */
public class PepModeTimeThroughIslandAchievement extends TinyAchievement
{
    public PepModeTimeThroughIslandAchievement(AchievementManager achievementManager,
            int unlockValue, String description, Sprite achievementBitmap, String id)
    {
        super(achievementManager, unlockValue, description, achievementBitmap, id);
    }
    
    public PepModeTimeThroughIslandAchievement(AchievementManager achievementManager,
            int unlockValue)
    {
        super(achievementManager, unlockValue);
    }
    
    @Override
    protected int getValueToCheck()
    {
        // isUnlocked below ignores this value and the unlock value.
        return (int)getStats().getBestPepModeTime();
    }
    
    @Override
    public boolean isUnlocked()
    {
        // True while pep mode is active and no new pep mode has started since this island began,
        // so the current one has lasted from the island's start.
        return getStats().isPepMode()
                && getStats().getPepModeAmtBeginingIsland() == getStats().getPepModeAmt();
    }
    
}
