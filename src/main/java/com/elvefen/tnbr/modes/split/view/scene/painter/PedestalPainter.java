/*
 * Draws the pedestal sprite at its mapped position once someone is on it. Before that, on every
 * paint, it checks whether the pedestal's screen x has reached a fixed offset and, if so, tells
 * the viewport with onHeroAlmostOvertaken.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.modes.split.model.Pedestal;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class PedestalPainter implements Painter {

	/**
	 * height/halfWidth*halfHeight in float, for example 480/400*240 = 288 pixels.
	 */
	private static final float PEDESTAL_X_OFFSET = (float) DisplayResolution
			.getHeight() / DisplayResolution.getHalfWidth()
			* DisplayResolution.getHalfHeight();

	private SceneViewport viewport;
	private Sprite pedestalBitmap;
	private Pedestal pedestal;

	private final static int OPACITY = 255;

	public PedestalPainter(Pedestal pedestal, SceneViewport viewport) {
		this.viewport = viewport;
		this.pedestal = pedestal;
		pedestalBitmap = TextureManager.getInstance().getSprite("pedistal");
	}

	@Override
	public void paint(GL10 gl) {
		// Runs on every paint, even while the pedestal is empty.
		stopViewport();
		if (pedestal.hasSomeoneOnPlace()) {
			pedestalBitmap.draw(gl, viewport.mapMetersXToPX(pedestal.getX()),
					viewport.mapMetersYToPX(pedestal.getY()), 0f, OPACITY,
					1.0f, false);
		}
	}

	private void stopViewport() {
		int mappedPedestalX = viewport.mapMetersXToPX(pedestal.getX());
		float scaledHalfWidth = viewport.getScale()
				* pedestalBitmap.getHalfWidth();
		// The threshold moves left by half the sprite's width at the current scale.
		float compareBase = PEDESTAL_X_OFFSET - scaledHalfWidth;

		if (mappedPedestalX <= compareBase) {
			viewport.onHeroAlmostOvertaken();
		}
	}

	@Override
	public void reset() {
	}

}
