package com.elvefen.tnbr.model;

import com.elvefen.tnbr.MyPersistence;

/**
 * The multiplier of all points, kept in the preferences. It starts at 10 and rises by 2 with each
 * level of the nest.
 */
public class ScoreMultiplier {
    private static final String KEY = "score_multiplier";
    private static final int DEFAULT = 10;
    private static final int NEST_LEVEL_STEP = 2;
    private static final ScoreMultiplier INSTANCE = new ScoreMultiplier();

    private ScoreMultiplier() {
    }

    public static ScoreMultiplier getInstance() {
        return INSTANCE;
    }

    public int get() {
        return MyPersistence.getInstance().getInt(KEY);
    }

    public void updateScoreMultiplier() {
        MyPersistence.getInstance().set(KEY, get() + NEST_LEVEL_STEP);
    }

    public void reset() {
        MyPersistence.getInstance().set(KEY, DEFAULT);
    }
}
