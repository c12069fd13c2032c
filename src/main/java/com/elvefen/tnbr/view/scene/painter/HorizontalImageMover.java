/*
 * Configures the VGBitmapMover hooks for horizontal-only movement: a movement coefficient of 8, a
 * constant vertical translation of 0, and no transform reset before painting.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.view.scene.SceneViewport;

public class HorizontalImageMover extends VGBitmapMover {

	private static final int BACKGROUND_MOVEMENT_KOEF = 8;

	public HorizontalImageMover(SceneViewport viewport, int imageWidth,
			int imageHeight) {
		super(viewport, imageWidth, imageHeight);
	}

	@Override
	protected int getMovementCoef() {
		return BACKGROUND_MOVEMENT_KOEF;
	}

	@Override
	protected int countTranslateY() {
		return 0;
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return false;
	}

}
