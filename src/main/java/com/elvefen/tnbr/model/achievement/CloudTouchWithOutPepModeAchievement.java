/*
 * Checks cloud touches made outside pep mode, counted as all touches minus those made in pep mode:
 * 15 touches with 4 in pep mode give 11.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CloudTouchWithOutPepModeAchievement extends TinyAchievement {

    public CloudTouchWithOutPepModeAchievement(AchievementManager manager, int unlockValue,
            String description, Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CloudTouchWithOutPepModeAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCloudTouchesAmt() - getStats().getCloudTouchesInPepMode();
    }
}
