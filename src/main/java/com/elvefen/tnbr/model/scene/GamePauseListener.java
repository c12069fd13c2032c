package com.elvefen.tnbr.model.scene;

/**
 * Hears the game being paused and resumed.
 */
public interface GamePauseListener {

    void onPaused();

    void onResume();
}
