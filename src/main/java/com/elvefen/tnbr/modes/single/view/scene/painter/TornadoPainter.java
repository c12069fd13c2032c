/*
 * Draws a tornado sprite at the pixel position the viewport maps from the tornado's metre
 * coordinates, and skips drawing while the viewport says that x is off the scene. After animate is
 * called, each paint grows the drawing scale from 1 toward 2. reset returns to scale 1 with the
 * growth turned off. Runtime errors raised while painting are reported to the main activity and
 * not rethrown.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class TornadoPainter implements Painter{
	private static final int START_SCALE_FROM = 1;
	private static final float SCALE_INCREASE_STEP = 0.04f;
	private static final int MAX_SCALE = 2;
	private static final int OPACITY = 255;
	private static final float ANGLE = 0;
	private boolean showAnimation = false;
	private Sprite sprite;
	private Tornado tornado;
	private SceneViewport viewport;

	private float scale;

	public TornadoPainter(Tornado tornado, SceneViewport viewport) {
		scale = START_SCALE_FROM;
		this.tornado = tornado;
		this.viewport = viewport;
		TextureManager instance = TextureManager.getInstance();
		String spriteName = tornado.toString();
		// The sprite is looked up by the tornado's string form; if no sprite comes back, doPaint
		// draws nothing.
		sprite = instance.getSprite(spriteName);
	}

	@Override
	public final void paint(GL10 gl) {
		try {
			if (shouldPaint()) {
				beforePaint();
				doPaint(gl);
			}
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("TornadoPainter.paint", e);
		}
	}

	private boolean shouldPaint() {
		return viewport.isOnScene(getX());
	}

	protected void beforePaint() {
		// The scale grows by 0.04 per painted frame, so it takes about 25 frames to go from 1 to
		// 2; after that it stays put.
		if (showAnimation && getScale() < MAX_SCALE) {
			scale += SCALE_INCREASE_STEP;
		}
	}

	public final void doPaint(GL10 gl) {
		if (sprite != null) {
			sprite.drawAround(gl, getX(), getY(), ANGLE, OPACITY, getScale());
		}
	}

	@Override
	public void reset() {
		scale = START_SCALE_FROM;
		showAnimation = false;
	}

	public void animate() {
		showAnimation = true;
	}

	public float getScale() {
		return scale;
	}

	public int getX() {
		float xMeters = tornado.getX();
		return viewport.mapMetersXToPX(xMeters);
	}

	public int getY() {
		float yMeters = tornado.getY();
		return viewport.mapMetersYToPX(yMeters);
	}
}
