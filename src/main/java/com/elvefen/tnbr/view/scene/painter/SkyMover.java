/*
 * Supplies the sky layer's vertical offset from the sky line's Y through the viewport's scaled
 * mapping, a movement coefficient of 10 and a request to reset the transform before painting,
 * which VGBitmapMover uses to move the sky bitmap.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.view.scene.SceneViewport;

public class SkyMover extends VGBitmapMover {

	private SkyLine sky;
	private static final int BACKGROUND_MOVEMENT_KOEF = 10;

	public SkyMover(SceneViewport viewport, int closeSkyBitmapWidth, int closeSkyBitmapHeight, SkyLine sky) {
		super(viewport, closeSkyBitmapWidth, closeSkyBitmapHeight);
		this.sky = sky;
	}

	@Override
	protected int countTranslateY() {
		return getViewport().mapMetersYToPXWithScale(sky.getY());
	}

	@Override
	protected int getMovementCoef() {
		return BACKGROUND_MOVEMENT_KOEF;
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return true;
	}

}
