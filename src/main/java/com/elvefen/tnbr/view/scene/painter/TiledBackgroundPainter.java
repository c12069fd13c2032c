package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.view.LinearGradientBackground;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

/**
 * The island's background picture along the bottom of the scene, tiled and moved slowly for
 * parallax, with the sky gradient filling the scene above it. The scene zooms it like the hills.
 */
public class TiledBackgroundPainter extends TilePainter {

	private SceneViewport viewport;
	private HorizontalImageMover mover;
	private LinearGradientBackground gradient;

	public TiledBackgroundPainter(SceneViewport viewport) {
		super(viewport.getScreenWidth(), viewport.getScreenHeight());
		this.viewport = viewport;
		mover = createBgMover(viewport);
		gradient = new LinearGradientBackground(viewport, getBgBitmap().getHeight());
	}

	protected HorizontalImageMover createBgMover(SceneViewport viewport) {
		return new HorizontalImageMover(viewport, getBgBitmap().getWidth(), getBgBitmap().getHeight());
	}

	@Override
	public void paint(GL10 gl) {
		super.paint(gl);
		gradient.draw(gl);
	}

	@Override
	protected boolean shouldTileVertically() {
		return false;
	}

	@Override
	protected int getFieldWidth() {
		return viewport.getScreenWidth() - mover.countTranslateX();
	}

	/**
	 * The translation is in the sprite's pixels, so it is scaled with the sprite and the tiles
	 * wrap without a jump.
	 */
	@Override
	protected int getXStartPosition() {
		return (int) (mover.countTranslateX() * getScale());
	}

	@Override
	protected int getYStartPosition() {
		return mover.countTranslateY();
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return true;
	}

	/**
	 * Changes with each island.
	 */
	@Override
	protected Sprite getBgBitmap() {
		return Appearance.getInstance().getBgBitmap();
	}

	@Override
	protected float getScale() {
		return viewport.getScale();
	}

	@Override
	public void reset() {
	}
}
