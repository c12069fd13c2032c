/*
 * Joins several achievements into one that counts as unlocked only when every added part reports
 * unlocked. addAchievement returns the same object so parts can be chained during construction,
 * while the description, sprite and id belong to the whole.
 */
package com.elvefen.tnbr.model.achievement;

import com.elvefen.tnbr.view.Sprite;

import java.util.Vector;

public class ComplexAchievement implements UnlockableAchievement {

    private Vector achievements = new Vector(2);

    private String description;

    private Sprite achievementBitmap;

    private String id;

    public ComplexAchievement(String description, Sprite achievementBitmap, String id) {
        this.description = description;
        this.achievementBitmap = achievementBitmap;
        this.id = id;
    }

    public ComplexAchievement addAchievement(UnlockableAchievement achievement) {
        achievements.addElement(achievement);
        return this;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUnlocked() {
        // With no parts added the loop does not run and the result is true; otherwise the first
        // locked part ends the check.
        for (int i = 0; i < achievements.size(); i++) {
            UnlockableAchievement achievement = (UnlockableAchievement) achievements
                    .elementAt(i);
            if (!achievement.isUnlocked()) {
                return false;
            }
        }
        return true;
    }

    public Sprite getAchievementBitmap() {
        return achievementBitmap;
    }

    public String getId() {
        return id;
    }
}
