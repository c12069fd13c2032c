/*
 * Tiles the sky sprite horizontally across the screen, but only while the sky line maps above the
 * screen bottom. A SkyMover built from the sprite size supplies the start offsets and
 * transform-reset flag that TilePainter reads, and the field width is reduced by the horizontal
 * offset. Runtime errors go to the main activity.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class SkyPainter extends TilePainter implements Painter {

	private Sprite sprite;
	private SkyLine sky;
	private SceneViewport viewport;
	private VGBitmapMover skyMover;

	public SkyPainter(SkyLine sky, SceneViewport viewport) {
		super(viewport.getScreenWidth(), viewport.getScreenHeight());
		this.viewport = viewport;
		// The sprite must be loaded before createSkyMover, which reads its width and height.
		sprite = TextureManager.getInstance().getSprite(sky.toString());
		this.sky = sky;
		this.skyMover = createSkyMover(sky, viewport);
	}

	protected VGBitmapMover createSkyMover(SkyLine sky, SceneViewport viewport) {
		return new SkyMover(viewport, sprite.getWidth(), sprite.getHeight(), sky);
	}

	@Override
	public void paint(GL10 gl) {
		try {
			if (isVisible()) {
				super.paint(gl);
			}
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("SkyPainter.paint", e);
		}

	}

	@Override
	protected boolean shouldTileVertically() {
		return false;
	}

	@Override
	protected int getFieldWidth() {
		// The width grows or shrinks by the offset so tiles still reach the screen's right edge,
		// e.g. an 800 px screen with translate X of -30 gives 830.
		return viewport.getScreenWidth() - skyMover.countTranslateX();
	}

	@Override
	protected int getXStartPosition() {
		return skyMover.countTranslateX();
	}

	@Override
	protected int getYStartPosition() {
		return skyMover.countTranslateY();
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return skyMover.shouldResetXFormBeforePaint();
	}

	protected boolean isVisible() {
		// Uses the unscaled Y mapping, while the mover's offset uses the scaled one.
		int bitmapY = viewport.mapMetersYToPX(sky.getY());
		return bitmapY < viewport.getScreenHeight();
	}

	@Override
	protected Sprite getBgBitmap() {
		return sprite;
	}

	@Override
	protected float getScale() {
		return 1;
	}

	@Override
	public void reset() {
	}

	protected Sprite getSprite() {
		return sprite;
	}

	public VGBitmapMover getSkyMover() {
		return skyMover;
	}
}
