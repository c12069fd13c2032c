package com.elvefen.tnbr.view.scene;

/**
 * Told by the scene view what happens to it, so the game loop can step, pause or stop.
 */
public interface SceneViewListener {

    /**
     * A frame is done (drawn, skipped or failed); the next step may run.
     */
    void onViewUpdated();

    void onViewClosed();

    void onViewExposed();

    void onViewObscured();

    void onPauseClicked();

    void onPaintFailed(Exception e);
}
