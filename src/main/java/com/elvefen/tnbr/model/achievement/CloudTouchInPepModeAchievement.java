/*
 * Supplies the number of cloud touches made while in pep mode, taken from the current GameStats,
 * as the value that is checked against the unlock value.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CloudTouchInPepModeAchievement extends TinyAchievement {

    public CloudTouchInPepModeAchievement(AchievementManager manager, int unlockValue,
            String description, Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CloudTouchInPepModeAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCloudTouchesInPepMode();
    }
}
