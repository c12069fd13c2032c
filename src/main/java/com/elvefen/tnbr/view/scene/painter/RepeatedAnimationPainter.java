/*
 * Makes an animation loop endlessly instead of stopping on its last frame.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;

public abstract class RepeatedAnimationPainter extends AnimationPainter {

	public RepeatedAnimationPainter(SceneObject sceneObject, SceneViewport sceneViewport) {
		super(sceneObject, sceneViewport);
	}

	@Override
	protected int getNextFrame(int curentFrame) {
		// Wraps to frame 0 after the last one, e.g. with 4 frames for the current mood, frame 3
		// goes to 0.
		return (curentFrame + 1) % getFramesCount(getMood());
	}
}
