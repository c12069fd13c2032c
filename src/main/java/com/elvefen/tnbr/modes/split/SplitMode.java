/*
 * Sets up a split-screen game from a SplitScene model and a SplitSceneField bound to the shared
 * GameView. update reads the view again and passes it to the field. prepareForStartGame then gives
 * that view this field and attaches the model.
 */
package com.elvefen.tnbr.modes.split;

import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.SplitScene;
import com.elvefen.tnbr.modes.GameMode;
import com.elvefen.tnbr.modes.split.view.scene.SplitSceneField;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.SceneField;
import com.elvefen.tnbr.view.scene.SceneView;

public class SplitMode implements GameMode {
	private iScene model;
	private GameView sceneView;
	private SceneField sceneField;

	public SplitMode() {
		model = new SplitScene();
		// sceneView is still null at this point; the update call just below supplies the real
		// view.
		sceneField = new SplitSceneField(sceneView);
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
