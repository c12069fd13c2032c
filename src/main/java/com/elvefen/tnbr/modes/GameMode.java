/*
 * Contract for a game mode: it exposes its scene model, view and field, refreshes them and
 * prepares the start of a game.
 */
package com.elvefen.tnbr.modes;

import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.view.scene.SceneField;
import com.elvefen.tnbr.view.scene.SceneView;

public interface GameMode {

    iScene getModel();

    SceneView getView();

    SceneField getSceneField();

    void update();

    void prepareForStartGame();
}
