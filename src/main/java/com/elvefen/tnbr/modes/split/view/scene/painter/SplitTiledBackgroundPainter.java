/*
 * Adapts the tiled background painter for split mode: painting keeps the current transform instead
 * of resetting it, draws at a scale of one, and moves the bitmap with a SplitBackgroundMover.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.HorizontalImageMover;
import com.elvefen.tnbr.view.scene.painter.TiledBackgroundPainter;

public class SplitTiledBackgroundPainter extends TiledBackgroundPainter {

	public SplitTiledBackgroundPainter(SceneViewport viewport) {
		super(viewport);
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return false;
	}

	@Override
	protected float getScale() {
		return 1.0f;
	}

	@Override
	protected HorizontalImageMover createBgMover(SceneViewport viewport) {
		// Reads the background bitmap's width and height, so that bitmap has to be available when
		// the base class asks for the mover.
		return new SplitBackgroundMover(viewport, getBgBitmap().getWidth(), getBgBitmap().getHeight());
	}

}
