package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.view.scene.SceneViewport;

/**
 * Parallax of a tiled sprite: it moves left by the camera offset divided by the movement
 * coefficient, wrapped to the sprite's width.
 */
public abstract class VGBitmapMover {

	private SceneViewport viewport;
	private int imageWidth;

	public VGBitmapMover(SceneViewport viewport, int imageWidth, int imageHeight) {
		this.viewport = viewport;
		this.imageWidth = imageWidth;
	}

	protected SceneViewport getViewport() {
		return viewport;
	}

	/**
	 * Lies in (-imageWidth, 0]. With coefficient 8, an offset of 1000 px on a 100 px wide image
	 * gives -25.
	 */
	public int countTranslateX() {
		int shift = (int) (viewport.getOffsetX() * SceneMetrics.PIXELS_PER_METER / getMovementCoef()) % imageWidth;
		return shift < 0 ? -(shift + imageWidth) : -shift;
	}

	protected abstract int countTranslateY();

	protected abstract int getMovementCoef();

	protected abstract boolean shouldResetXFormBeforePaint();
}
