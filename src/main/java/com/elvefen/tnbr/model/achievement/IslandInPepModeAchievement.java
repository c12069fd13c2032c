/*
 * Unlocks only on the exact island number given as the unlock value, and only if that island began
 * in pep mode; with unlock value 5 it is false on island 4 and on island 6.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class IslandInPepModeAchievement extends TinyAchievement {

    public IslandInPepModeAchievement(AchievementManager manager, int unlockValue,
            String description, Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public IslandInPepModeAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getIslandNum();
    }
    
    @Override
    public boolean isUnlocked() {
        return getValueToCheck() == getUnlockValue() && getStats().isIslandBeginInPepMode();
    }
}
