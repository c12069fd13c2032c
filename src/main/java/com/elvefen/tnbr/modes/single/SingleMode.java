/*
 * Bundles the single-player scene model, the shared GameView and the TinySceneField that renders
 * the model into it. The constructor builds the TinyScene and the field, then runs update(), which
 * fetches the GameView singleton and passes it to the field. prepareForStartGame then installs the
 * field in that view and attaches the model.
 */
package com.elvefen.tnbr.modes.single;

import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.modes.GameMode;
import com.elvefen.tnbr.modes.single.view.scene.TinySceneField;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.SceneField;
import com.elvefen.tnbr.view.scene.SceneView;

/**
 * Wrapper aka model-view facade(?)
 * for single mode classes.
 * In fact this are just representatives of this model and view.
 */
public class SingleMode implements GameMode {
    private iScene model;
    private GameView sceneView;
    private SceneField sceneField;

    public SingleMode() {
        model = new TinyScene();
        // sceneView is not yet assigned at this point; the update() call below is what hands the
        // field its view.
        sceneField = new TinySceneField(sceneView);
        update();
    }

    @Override
    public iScene getModel() {
        return model;
    }

    @Override
    public SceneView getView() {
        return sceneView;
    }

    @Override
    public SceneField getSceneField() {
        return sceneField;
    }

    @Override
    public void update() {
        sceneView = GameView.getInstance();
        sceneField.updateSceneScreen(sceneView);
    }

    @Override
    public void prepareForStartGame() {
        sceneView.setSceneField(getSceneField());
        sceneView.attachScene(model);
    }

}
