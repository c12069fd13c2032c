package com.elvefen.tnbr.model.achievement;

/**
 * Hears that an achievement has just been unlocked.
 */
public interface AchievementUnlockedListener {

    void onAchievementUnlocked(UnlockableAchievement achievement);
}
