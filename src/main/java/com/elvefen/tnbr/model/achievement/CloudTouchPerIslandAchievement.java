/*
 * Supplies the cloud touch count for the current island from GameStats as the checked value; the
 * manager pairs it with reaching island 5 in a composite entry.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CloudTouchPerIslandAchievement extends TinyAchievement {

    public CloudTouchPerIslandAchievement(AchievementManager manager, int unlockValue, String description,
            Sprite achievementBitmap, String id, boolean shouldAnimation) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CloudTouchPerIslandAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCloudTouchesAmtPerIsland();
    }
}
