/*
 * Base for single-condition achievements: isUnlocked compares the subclass's getValueToCheck, read
 * through getStats from the manager's current GameStats, with the unlock value using >=, so a
 * threshold of 100 is met at 100 or more.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.model.GameStats;
import com.elvefen.tnbr.view.Sprite;

public abstract class Achievement implements UnlockableAchievement {
    
    private static final String EMPTY = "";

    private int unlockValue;
    
    private String description;
    
    private Sprite achievementBitmap;
    
    private String id;

    private AchievementManager manager;

    public Achievement(AchievementManager manager, int unlockValue, String description, Sprite
            achievementBitmap, String id) {
        this.manager = manager;
        this.unlockValue = unlockValue;
        this.description = description;
        this.achievementBitmap = achievementBitmap;
        this.id = id;
    }

    /**
     * Leaves the description and sprite null and sets the id to EMPTY.
     */
    public Achievement(AchievementManager manager, int unlockValue) {
        this.manager = manager;
        this.unlockValue = unlockValue;
        this.id = EMPTY;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isUnlocked() {
        return getValueToCheck() >= unlockValue;
    }

    protected abstract int getValueToCheck();
    
    protected int getUnlockValue() {
        return unlockValue;
    }

    @Override
    public Sprite getAchievementBitmap() {
        return achievementBitmap;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Asks the manager on every call, so each check sees the GameStats last passed to setStats, or
     * null before that.
     */
    protected GameStats getStats() {
        return manager.getStats();
    }
}
