/*
 * Computes the run score as distance in metres times five times the global ScoreMultiplier, plus
 * bonusPoints. bonusPoints come from coins, cloud touches and perfect glides. Cloud touches and
 * glides are also scaled by bonusMultiplier, which pep mode doubles, and they report the points
 * added to an optional listener.
 */
package com.elvefen.tnbr.model;

public class Score implements Resetable {
    private static final int CRAZY_MODE_BONUS_MULTIPLIER = 2;
    private static final int DEFAULT_BONUS_MULTIPLIER = 1;
    public static final int POINTS_PER_CLOUD_TOUCHES = 50;
    public static final int POINTS_PER_EATEN_COIN = 10;
    private static final int POINTS_PER_METER = 5;
    public static final int POINTS_PER_PERFECT_GLIDE = 25;
    private int collectedCoinsAmt;
    private FliedDistance distance;
    private int cloudTouchesAmt;
    private int perfectSlidesAmt;
    private long bonusPoints;
    private ScoreChangeListener listener;
    private long scorePerIsland;
    private int bonusMultiplier = DEFAULT_BONUS_MULTIPLIER;
    private ScoreMultiplier multiplier = ScoreMultiplier.getInstance();

    public Score(FliedDistance distance) {
        this.distance = distance;
    }

    public long get() {
        // For example, 12.5 m with multiplier 2 and 100 bonus gives 100 + 12.5*5*2 = 225, with any
        // fraction truncated by the cast. Because the multiplier is read at call time, a change to
        // it also rescales distance already flown.
        return (long) (bonusPoints + distance.get() * POINTS_PER_METER * multiplier.get());
    }

    public void onStarCollected() {
        // Coins ignore bonusMultiplier, so pep mode does not double them.
        bonusPoints += POINTS_PER_EATEN_COIN * multiplier.get();
        collectedCoinsAmt++;
    }

    public int getCollectedStarsAmt() {
        return collectedCoinsAmt;
    }

    public void onCloudTouch() {
        // For example, in pep mode with a multiplier of 3, a touch adds 2*50*3 = 300 points.
        int pointsAdded = bonusMultiplier * POINTS_PER_CLOUD_TOUCHES * multiplier.get();
        bonusPoints += pointsAdded;
        cloudTouchesAmt++;
        if (listener != null) {
            listener.onCloudTouch(pointsAdded);
        }
    }

    public void onPerfectGlide() {
        int pointsAdded = bonusMultiplier * POINTS_PER_PERFECT_GLIDE * multiplier.get();
        bonusPoints += pointsAdded;
        perfectSlidesAmt++;
        if (listener != null) {
            listener.onPerfectSlide(pointsAdded);
        }
    }

    public int getCloudTouchesAmt() {
        return cloudTouchesAmt;
    }

    public int getPerfectGlidesAmt() {
        return perfectSlidesAmt;
    }

    @Override
    public void reset() {
        bonusPoints = 0;
        collectedCoinsAmt = 0;
        cloudTouchesAmt = 0;
        perfectSlidesAmt = 0;
        bonusMultiplier = DEFAULT_BONUS_MULTIPLIER;
        scorePerIsland = 0;
    }

    public void setListener(ScoreChangeListener listener) {
        this.listener = listener;
    }

    public void removeListener(ScoreChangeListener listener) {
        // Clears whichever listener is set; the argument is not compared.
        this.listener = null;
    }

    public void onPepModeStarted() {
        bonusMultiplier = CRAZY_MODE_BONUS_MULTIPLIER;
    }

    public void onPepModeFinished() {
        bonusMultiplier = DEFAULT_BONUS_MULTIPLIER;
    }

    /**
     * Returns the points earned since the last updateScorePerIsland call.
     */
    public long getScorePerIsland() {
        return get() - scorePerIsland;
    }

    public void updateScorePerIsland() {
        scorePerIsland = get();
    }
}
