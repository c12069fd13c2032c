/*
 * Unlocks only while the current island number equals the unlock value, not when it is higher, so
 * composite entries that pair it with another count hold only on that island.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class IslandReachedAchievement extends TinyAchievement {

    public IslandReachedAchievement(AchievementManager manager, int unlockValue, String description,
            Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public IslandReachedAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getIslandNum();
    }
    
    @Override
    public boolean isUnlocked() {
        return getValueToCheck() == getUnlockValue();
    }
}
