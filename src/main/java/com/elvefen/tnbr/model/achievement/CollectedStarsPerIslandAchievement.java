/*
 * Supplies the star count for the current island from GameStats as the checked value; the manager
 * pairs it with reaching island 6 in a composite entry.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CollectedStarsPerIslandAchievement extends TinyAchievement {

    public CollectedStarsPerIslandAchievement(AchievementManager manager, int unlockValue, String description,
            Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CollectedStarsPerIslandAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCollectedStarsAmtPerIsland();
    }
}
