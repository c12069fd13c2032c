package com.elvefen.tnbr.model.achievement;

/**
 * Hears that the game statistics have changed.
 */
public interface StatsChangeListener {

    void onStatsUpdated();
}
