/*
 * Supplies the number of stars collected, taken from the current GameStats, as the value that is
 * checked against the unlock value, such as 100 or 250 in the manager's list.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

public class CollectedStarsAchievement extends TinyAchievement {

    public CollectedStarsAchievement(AchievementManager manager, int unlockValue, String description,
            Sprite achievementBitmap, String id) {
        super(manager, unlockValue, description, achievementBitmap,
                id);
    }

    public CollectedStarsAchievement(AchievementManager manager, int unlockValue) {
        super(manager, unlockValue);
    }

    protected int getValueToCheck() {
        return getStats().getCollectedStarsAmt();
    }
}
