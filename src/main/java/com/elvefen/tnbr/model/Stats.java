/*
 * Collects a run's statistics from game events. Run totals are kept by Score, which is fed by
 * FliedDistance, while this class counts speed coins, per-island and pep-mode figures and the time
 * spent in pep mode. Event callbacks update counters and then notify StatsChangeListener objects,
 * some on every event and some only when a value hits a threshold. update() turns the wall-clock
 * time since pep mode began into deciseconds and runs the score threshold check. Pause and resume
 * shift the pep-mode start time so that paused time is not counted.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.achievement.StatsChangeListener;
import com.elvefen.tnbr.model.scene.GameEvents;
import com.elvefen.tnbr.model.scene.GamePauseListener;
import com.elvefen.tnbr.model.scene.object.Bird;

import java.util.Vector;

public class Stats implements GameStats, GameEvents, GamePauseListener, Resetable {

    /**
     * Pep-mode time is kept in deciseconds: 2350 ms elapsed gives 23, which getBestPepModeTime
     * reports as 2.3 s and getBestPepModeTimeInMS as 2300.
     */
    private final static int MS_PER_DECISECOND = 100;
    private final static float DECISECONDS_PER_SECOND = 10;
    /**
     * Score and star notifications fire only on exact multiples of these, e.g. a score of 3000 or
     * the 50th and 100th star.
     */
    private final static int SCORE_DELIMETR = 1000;
    private final static int COLLECTED_STARS_DELIMETR = 50;
    private FliedDistance distance;
    private Score score;
    private int islandNum = 1;
    private boolean isPepMode;
    private boolean isIslandBeginInPepMode;
    // Time in PepMode
    private int bestPepModeTimeDuringGame = 0;
    private int pepModeTimeInDeciseconds = 0;
    private long pepModeTimeStart = 0;
    private int pepModeAmt;
    private int speedCoinAmt;
    private int cloudTouchesInPepModeAmt;
    private int collectedStarsAmtInPepMode;
    private int perfectGlidesAmtInPepMode;
    private int collectedStarsAmtPerIsland;
    private int cloudTouchesAmtPerIsland;
    private int perfectGlidesAmtPerIsland;
    private float bestPepModeTimePerIsland;
    private int perfectGlidesOnFirstLandingOnIslandAmt;
    private int pepModeAmtBeginingIsland;

    public Stats(Hero hero) {
        distance = new FliedDistance(hero);
        score = new Score(distance);
    }

    /**
     * pepModeTimeInDeciseconds is not cleared here; because isPepMode becomes false, the next
     * update() sets it to 0.
     */
    public void reset() {
        distance.reset();
        score.reset();

        islandNum = 1;
        isPepMode = false;
        isIslandBeginInPepMode = false;
        bestPepModeTimeDuringGame = 0;

        pauseTimeStart = 0;
        pepModeTimeStart = 0;
        pepModeAmt = 0;
        speedCoinAmt = 0;
        cloudTouchesInPepModeAmt = 0;
        collectedStarsAmtInPepMode = 0;
        perfectGlidesAmtInPepMode = 0;
        collectedStarsAmtPerIsland = 0;
        cloudTouchesAmtPerIsland = 0;
        perfectGlidesAmtPerIsland = 0;
        bestPepModeTimePerIsland = 0;
        perfectGlidesOnFirstLandingOnIslandAmt = 0;
        pepModeAmtBeginingIsland = 0;
    }

    public void update() {
        updatePepModeTimeInDeciseconds();
        notifyOnUpdateScoreStats();
    }

    /**
     * Outside pep mode the current duration reads 0; inside, it is the whole deciseconds since
     * pepModeTimeStart, truncated by the integer division.
     */
    private void updatePepModeTimeInDeciseconds() {
        if (!isPepMode) {
            pepModeTimeInDeciseconds = 0;
        } else {
            pepModeTimeInDeciseconds = (int) ((System.currentTimeMillis() - pepModeTimeStart) / MS_PER_DECISECOND);
            rememberPepModeTime(pepModeTimeInDeciseconds);
        }
    }

    private void rememberPepModeTime(int newTime) {
        if (bestPepModeTimeDuringGame < newTime) {
            bestPepModeTimeDuringGame = newTime;
        }
        // Only a new per-island best reaches the listeners, and notifyOnUpdatePepModeTimeStats
        // passes whole seconds only, so a pep run notifies at 10, 20 and 30 deciseconds if
        // update() observes those values.
        if (bestPepModeTimePerIsland < newTime) {
            bestPepModeTimePerIsland = newTime;
            notifyOnUpdatePepModeTimeStats(newTime);
        }
    }

    public void onCloudTouch(Bird bird) {
        score.onCloudTouch();
        cloudTouchesAmtPerIsland++;
        // Each event counts toward the island total and, in pep mode, toward the pep-mode total
        // too; the run total lives in Score.
        if (isPepMode) {
            cloudTouchesInPepModeAmt++;
        }
        notifyOnUpdateStats();
    }

    public void onStarCollected() {
        score.onStarCollected();
        collectedStarsAmtPerIsland++;
        if (isPepMode) {
            collectedStarsAmtInPepMode++;
        }
        // Unlike the other events, stars notify listeners only on every 50th star counted by
        // Score.
        notifyOnStarStats();
    }

    public void onBehindIsland() {
        distance.beforeNextIsland();
    }

    public void onBadLanding() {
    }

    /**
     * Listeners are notified after cloud touches, glides and the best pep time per island are
     * zeroed, but while collectedStarsAmtPerIsland still holds the finished island's count.
     */
    public void onNextIsland() {
        distance.onNextIsland();
        islandNum++;
        score.updateScorePerIsland();
        cloudTouchesAmtPerIsland = 0;
        perfectGlidesAmtPerIsland = 0;
        bestPepModeTimePerIsland = 0;
        // An island entered during pep mode is flagged; onPepModeFinished clears the flag.
        if (isPepMode)
            isIslandBeginInPepMode = true;
        notifyOnUpdateStats();
        collectedStarsAmtPerIsland = 0;
        pepModeAmtBeginingIsland = 0;
        // Holds how many pep modes had started when the island began, or 0 if it began outside pep
        // mode.
        if (isPepMode)
            pepModeAmtBeginingIsland = pepModeAmt;
    }

    public void onPerfectGlide(Bird bird) {
        score.onPerfectGlide();
        perfectGlidesAmtPerIsland++;
        if (isPepMode) {
            perfectGlidesAmtInPepMode++;
        }
        notifyOnUpdateStats();
    }

    public void onPerfectGlidesOnFirstLandingOnIslandAmt() {
        perfectGlidesOnFirstLandingOnIslandAmt++;
        notifyOnUpdateStats();
    }

    public void onPepModeStarted(Bird bird) {
        isPepMode = true;
        pepModeAmt++;
        // Restarting the timer here means the next update() measures from this moment.
        pepModeTimeStart = System.currentTimeMillis();
        score.onPepModeStarted();
    }

    public void onPepModeFinished(Bird bird) {
        isPepMode = false;
        isIslandBeginInPepMode = false;
        score.onPepModeFinished();
    }

    public void onSpeedCoinCollected() {
        speedCoinAmt++;
        notifyOnUpdateStats();
    }

    public void onWakeUpBird() {
    }

    public FliedDistance getDistance() {
        return distance;
    }

    public long getScore() {
        return score.get();
    }

    public void setScoreListener(ScoreChangeListener listener) {
        score.setListener(listener);
    }

    public int getCollectedStarsAmt() {
        return score.getCollectedStarsAmt();
    }

    public int getCloudTouchesAmt() {
        return score.getCloudTouchesAmt();
    }

    public int getPerfectGlidesAmt() {
        return score.getPerfectGlidesAmt();
    }

    public int getIslandNum() {
        return islandNum;
    }

    public int getPepModeTimeInDeciseconds() {
        return pepModeTimeInDeciseconds;
    }

    public int getBestPepModeTimeInMS() {
        return bestPepModeTimeDuringGame * MS_PER_DECISECOND;
    }

    public float getBestPepModeTime() {
        return bestPepModeTimeDuringGame / DECISECONDS_PER_SECOND;
    }

    public int getPepModeAmt() {
        return pepModeAmt;
    }

    public int getCollectedSpeedCoins() {
        return speedCoinAmt;
    }

    public int getPerfectGlidesOnFirstLandingOnIslandAmt() {
        return perfectGlidesOnFirstLandingOnIslandAmt;
    }

    public int getCloudTouchesInPepMode() {
        return cloudTouchesInPepModeAmt;
    }

    public int getCollectedStarsAmtInPepMode() {
        return collectedStarsAmtInPepMode;
    }

    public int getPerfectGlidesAmtInPepMode() {
        return perfectGlidesAmtInPepMode;
    }

    public long getScorePerIsland() {
        return score.getScorePerIsland();
    }

    public int getCollectedStarsAmtPerIsland() {
        return collectedStarsAmtPerIsland;
    }

    public int getCloudTouchesAmtPerIsland() {
        return cloudTouchesAmtPerIsland;
    }

    public int getPerfectGlidesAmtPerIsland() {
        return perfectGlidesAmtPerIsland;
    }

    public float getBestPepModeTimePerIsland() {
        return bestPepModeTimePerIsland;
    }

    public boolean isPepMode() {
        return isPepMode;
    }

    public boolean isIslandBeginInPepMode() {
        return isIslandBeginInPepMode;
    }

    public int getPepModeAmtBeginingIsland() {
        return pepModeAmtBeginingIsland;
    }

    //*****************pause stuff****************************

    private long pauseTimeStart = 0;

    public void onPaused() {
        pauseTimeStart = System.currentTimeMillis();
    }

    /**
     * Moves the start forward by the paused span: start 1000, pause at 5000 and resume at 8000
     * give a start of 4000, so an update at 8000 yields 40 deciseconds instead of 70. This also
     * runs outside pep mode, where the value is overwritten by onPepModeStarted before it is used.
     */
    public void onResume() {
        pepModeTimeStart += System.currentTimeMillis() - pauseTimeStart;
    }

    //***********************LISTENERS STUFF*********************************
    private Vector listeners = new Vector(1);

    public void addListener(StatsChangeListener listener) {
        // Duplicates by equals are ignored, so a listener is called at most once per notification.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeListener(StatsChangeListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyOnStarStats() {
        if (getCollectedStarsAmt() % COLLECTED_STARS_DELIMETR == 0) {
            for (int i = 0; i < listeners.size(); i++) {
                getListener(i).onStatsUpdated();
            }
        }
    }

    private StatsChangeListener getListener(int i) {
        return ((StatsChangeListener) listeners.elementAt(i));
    }

    private void notifyOnUpdateStats() {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onStatsUpdated();
        }
    }

    private void notifyOnUpdatePepModeTimeStats(int newVal) {
        // The int is compared with the float 10: 20 % 10.0f is 0 and notifies, while 25 does not.
        if (newVal % DECISECONDS_PER_SECOND == 0) {
            for (int i = 0; i < listeners.size(); i++) {
                getListener(i).onStatsUpdated();
            }
        }
    }

    private void notifyOnUpdateScoreStats() {
        // A score of 0 is excluded, since it is a multiple of 1000; the check runs on every
        // update(), so listeners hear it on each update while the score stays on a multiple.
        if (score.get() != 0 && score.get() % SCORE_DELIMETR == 0) {
            for (int i = 0; i < listeners.size(); i++) {
                getListener(i).onStatsUpdated();
            }
        }
    }
}
