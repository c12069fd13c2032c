/*
 * Draws the split-screen divider line and the pause icon, both centred on the screen and rotated
 * 90 degrees. Their positions are computed once at construction from the display size and sprite
 * sizes.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class SplitPauseButtonPainter implements Painter {

	private final Sprite pauseImage = TextureManager.getInstance().getSprite("pause_unfocused");
	private final Sprite line = TextureManager.getInstance().getSprite("split_screen_line");

	/**
	 * Centring: for example (800-64)/2 = 368.
	 */
	private final int xPlayPausePosition = (DisplayResolution.getWidth() - (pauseImage.getWidth())) / 2;
	private final int yPlayPausePosition = (DisplayResolution.getHeight() - (pauseImage.getHeight())) / 2;

	private final int xPositionLine = (DisplayResolution.getWidth() - line.getWidth()) / 2;
	private final int yPositionLine = (DisplayResolution.getHeight() - line.getHeight()) / 2;

	@Override
	public void paint(GL10 gl) {
		// The line is drawn first so the pause icon sits on top of it.
		line.draw(gl, xPositionLine, yPositionLine, 90, 255, 1f, true);
		pauseImage.draw(gl, xPlayPausePosition, yPlayPausePosition, 90, 255, 1f, true);
	}

	@Override
	public void reset() {
	}

}
