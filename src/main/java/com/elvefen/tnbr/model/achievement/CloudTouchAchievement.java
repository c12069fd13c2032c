/*
 * Supplies the total cloud touch count from the current GameStats as the value that is checked
 * against the unlock value, such as 1 or 12 in the manager's list.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CloudTouchAchievement extends TinyAchievement {

    public CloudTouchAchievement(AchievementManager manager, int unlockValue,
            String description, Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CloudTouchAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCloudTouchesAmt();
    }
}
