package com.elvefen.tnbr.view.scene;

import com.elvefen.tnbr.model.iScene;

/**
 * The view that shows a game scene, as the game modes and the scene controller see it.
 */
public interface SceneView {

    void setListener(SceneViewListener listener);

    /**
     * Asks for the next frame; isUpdateInProgress stays true until it is drawn.
     */
    void onUpdateNeeded();

    void showScene();

    void attachScene(iScene scene);

    void doClose();

    void releaseResources();

    void onLevelOver(long score, long highScore);

    void setUserEventsEnabled(boolean enabled);

    boolean isUpdateInProgress();
}
