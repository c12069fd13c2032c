/*
 * Declares only getters, so code holding a GameStats can read each statistic but change none
 * through it.
 */
package com.elvefen.tnbr.model;

/**
 * Read-only view of the game statistics that the achievements check.
 */
public interface GameStats {

    long getScore();

    int getCollectedStarsAmt();

    int getCollectedStarsAmtPerIsland();

    int getCollectedSpeedCoins();

    int getCloudTouchesAmt();

    int getCloudTouchesAmtPerIsland();

    int getCloudTouchesInPepMode();

    int getPerfectGlidesAmt();

    int getPerfectGlidesAmtPerIsland();

    int getPerfectGlidesOnFirstLandingOnIslandAmt();

    int getIslandNum();

    boolean isIslandBeginInPepMode();

    boolean isPepMode();

    /**
     * The only float statistic here: the score is a long, two flags are boolean, and the other
     * getters return int counts.
     */
    float getBestPepModeTime();

    int getPepModeAmt();

    int getPepModeAmtBeginingIsland();
}
