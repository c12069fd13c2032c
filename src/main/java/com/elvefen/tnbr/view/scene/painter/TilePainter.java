package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.view.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Covers the field with copies of one sprite, drawn as a single repeated quad. The field is
 * measured in the sprite's own pixels.
 */
public abstract class TilePainter implements Painter {

	private int fieldWidth;
	private int fieldHeight;

	public TilePainter(int fieldWidth, int fieldHeight) {
		this.fieldWidth = fieldWidth;
		this.fieldHeight = fieldHeight;
	}

	@Override
	public void paint(GL10 gl) {
		Sprite sprite = getBgBitmap();
		int timesX = getFieldWidth() / sprite.getWidth() + 1;
		if (shouldTileVertically()) {
			sprite.updateRepeat(timesX, fieldHeight / sprite.getHeight() + 1);
		} else {
			sprite.updateRepeatX(timesX);
		}
		sprite.draw(gl, getXStartPosition(), getYStartPosition(), 0, 255, getScale(),
				shouldResetXFormBeforePaint(), getClipVertically());
	}

	protected int getFieldWidth() {
		return fieldWidth;
	}

	/**
	 * Share of the sprite's height drawn, from its bottom.
	 */
	protected float getClipVertically() {
		return 1;
	}

	protected abstract boolean shouldTileVertically();

	protected abstract int getXStartPosition();

	protected abstract int getYStartPosition();

	protected abstract boolean shouldResetXFormBeforePaint();

	protected abstract Sprite getBgBitmap();

	protected abstract float getScale();
}
