/*
 * A bird painter that switches to the "<name>_shadow" sprite once the bird drops past the lower
 * screen edge. In that case it clamps y just below the edge and clips the shadow vertically by how
 * far it sticks out.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.BirdPainter;

import javax.microedition.khronos.opengles.GL10;

public class SplitBirdPainter extends BirdPainter {

	private final Sprite shadowBitmap;

	public SplitBirdPainter(SceneObject sceneObject, SceneViewport viewport) {
		super(sceneObject, viewport);
		shadowBitmap = TextureManager.getInstance().getSprite(
				sceneObject.toString() + "_shadow");
	}

	private boolean isShadow() {
		// In the shadow case, y is past height*deScale minus half the shadow height; for height
		// 480, deScale 1 and half height 20, that means y > 460.
		return super.getY() > DisplayResolution.getHeight()
				* viewport.getDeScale() - shadowBitmap.getHalfHeight()
				* viewport.getDeScale();
	}

	@Override
	protected int getY() {
		// y is capped at height*deScale plus a quarter of the shadow height, for example 480 + 10
		// = 490.
		return Math.min(
				super.getY(),
				(int) (DisplayResolution.getHeight() * viewport.getDeScale() + shadowBitmap
						.getHalfHeight() * viewport.getDeScale() / 2.0f));
	}

	@Override
	protected void beforePaint(GL10 gl) {
		// The base class's pre-paint is skipped while the shadow is shown.
		if (!isShadow()) {
			super.beforePaint(gl);
		}
	}

	@Override
	protected void drawBitmap(GL10 gl, Sprite bitmap, int x, int y, float angle,
			int opacity, float scale) {
		if (isShadow()) {
			shadowBitmap.draw(gl, x - shadowBitmap.getHalfWidth()
					* viewport.getScale(), y - shadowBitmap.getHalfHeight()
					* viewport.getScale(), 0, opacity, scale, false,
					getClipVertically());
		} else {
			super.drawBitmap(gl, bitmap, x, y, angle, opacity, scale);
		}
	}

	/**
	 * Gives the fraction of the shadow past the edge; with clamped y 490, height 480 and shadow
	 * height 40, this is -(490-480-20)/40 = 0.25.
	 */
	private float getClipVertically() {
		return -(getY() - DisplayResolution.getHeight()
				* viewport.getDeScale() - shadowBitmap.getHalfHeight()
				* viewport.getDeScale())
				/ (shadowBitmap.getHeight() * viewport.getDeScale());
	}
}
