/*
 * Singleton holding personal bests plus a score table. saveScore raises each best stored in
 * MyPersistence only when the new value is larger, inserts the run's score into HighScoreTable
 * under a fixed user name, then commits. A failed table insert is reported to MainActivity's error
 * handler instead of propagating.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.view.activity.MainActivity;

public class HighScores {
    public static final String CLOUD_TOUCHES_KEY = "cloudTouches";
    public static final String COINS_COLLECTED_KEY = "coinsEaten";
    /**
     * Together with DECISECONDS_PER_SECOND, converts stored milliseconds into seconds with one
     * decimal place.
     */
    private static final int MS_PER_DECISECOND = 100;
    private static final float DECISECONDS_PER_SECOND = 10f;
    public static final String DISTANCE_FLOWN_KEY = "distance";
    public static final String GREAT_SLIDES_KEY = "greatSlides";
    public static final String ISLAND_CNT_KEY = "islandCnt";
    public static final String LONGEST_FEVER_KEY = "longestFeverTime";
    public static final int MAX_AMT_OF_RECORDS = 10;
    public static final String RECORD_FIELD_SCORE = "score";
    public static final String RECORD_FIELD_USERNAME = "userName";
    private static HighScores instance;
    private static final String DEFAULT_USER_NAME = "Tiny bird";

    private HighScores() {
    }

    public void saveScore(Stats stats) {
        saveBests(stats);
        saveScore(stats.getScore());
        MyPersistence.getInstance().commit();
    }

    private void saveBests(Stats stats) {
        saveIfNeeded(LONGEST_FEVER_KEY, stats.getBestPepModeTimeInMS());
        saveIfNeeded(GREAT_SLIDES_KEY, stats.getPerfectGlidesAmt());
        saveIfNeeded(CLOUD_TOUCHES_KEY, stats.getCloudTouchesAmt());
        saveIfNeeded(COINS_COLLECTED_KEY, stats.getCollectedStarsAmt());
        // Distance is a float, so this call uses the float overload and reads the old value with
        // getFloat.
        saveIfNeeded(DISTANCE_FLOWN_KEY, stats.getDistance().get());
        saveIfNeeded(ISLAND_CNT_KEY, stats.getIslandNum());
    }

    /**
     * Writes only when the new value is strictly larger, so an equal or lower result leaves the
     * stored best untouched.
     */
    private void saveIfNeeded(String key, int newValue) {
        int oldValue = MyPersistence.getInstance().getInt(key);
        if (newValue > oldValue) {
            MyPersistence.getInstance().set(key, newValue);
        }
    }

    private void saveIfNeeded(String key, float newValue) {
        float oldValue = MyPersistence.getInstance().getFloat(key);
        if (newValue > oldValue) {
            MyPersistence.getInstance().set(key, newValue);
        }
    }

    private void saveScore(long score) {
        try {
            // The long score is cast to int, so values outside the int range wrap around.
            HighScoreTable.getInstance().insertValue(DEFAULT_USER_NAME, (int) score);
        } catch (Exception e) {
            MainActivity.getInstance()
                        .onError("HighScores.saveScore. Failed to save highScore", e);
        }
    }

    public float getMaxDistance() {
        return MyPersistence.getInstance().getFloat(DISTANCE_FLOWN_KEY);
    }

    public int getBestCoinEatenAmt() {
        return MyPersistence.getInstance().getInt(COINS_COLLECTED_KEY);
    }

    public int getGreatSlidesAmt() {
        return MyPersistence.getInstance().getInt(GREAT_SLIDES_KEY);
    }

    public int getBestCloudTouchesAmt() {
        return MyPersistence.getInstance().getInt(CLOUD_TOUCHES_KEY);
    }

    public int getMaxIslandAmt() {
        return MyPersistence.getInstance().getInt(ISLAND_CNT_KEY);
    }

    public float getLongestPepModeTime() {
        // Integer division truncates to whole deciseconds before the float divide: 12345 ms
        // becomes 123, then 12.3 seconds.
        return (MyPersistence.getInstance().getInt(LONGEST_FEVER_KEY) / MS_PER_DECISECOND) / DECISECONDS_PER_SECOND;
    }

    /**
     * Asks for the table position the score would take, using the same int narrowing as the
     * insert.
     */
    public int getCountInsertIndex(long score) {
        return HighScoreTable.getInstance().getInsertPosition((int) score);
    }

    public void clear() {
        // Persisted bests are zeroed without a commit in this method, while the table is cleared
        // directly.
        MyPersistence.getInstance().set(LONGEST_FEVER_KEY, 0);
        MyPersistence.getInstance().set(GREAT_SLIDES_KEY, 0);
        MyPersistence.getInstance().set(CLOUD_TOUCHES_KEY, 0);
        MyPersistence.getInstance().set(COINS_COLLECTED_KEY, 0);
        MyPersistence.getInstance().set(DISTANCE_FLOWN_KEY, 0f);
        MyPersistence.getInstance().set(ISLAND_CNT_KEY, 0);
        HighScoreTable.getInstance().clear();
    }

    public static HighScores getInstance() {
        if (instance == null) {
            instance = new HighScores();
        }
        return instance;
    }
}
