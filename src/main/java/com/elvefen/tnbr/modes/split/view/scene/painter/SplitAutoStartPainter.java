/*
 * Draws the shared AutoStartTimer's current countdown number while the timer is active, at a fixed
 * point, sized by the timer's scale and by the viewport's de-scale factor.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.modes.split.view.AutoStartTimer;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class SplitAutoStartPainter implements Painter {

	/**
	 * Integer arithmetic truncates: halfHeight*height/halfWidth, for example 240*480/400 = 288.
	 */
	private static final int X1 = DisplayResolution.getHalfHeight()
			* DisplayResolution.getHeight() / DisplayResolution.getHalfWidth();
	private static final int Y1 = DisplayResolution.getHalfHeight();

	private static final int ANGLE = 0;
	private static final int OPACITY = 255;

	private final AutoStartTimer autostart;
	private final SceneViewport viewport;
	private final Numbers numbers = Numbers.getInstance();

	public SplitAutoStartPainter(AutoStartTimer autostart, SceneViewport viewport) {
		this.autostart = autostart;
		this.viewport = viewport;
	}

	@Override
	public void paint(GL10 gl) {
		if (autostart.isActive()) {
			int number = autostart.getNumber();
			float scale = autostart.getScale();
			Sprite numberBitmap = numbers.getGameNumVgBitmap(number);
			// The position and the timer's own scale are all multiplied by the viewport's de-scale
			// factor.
			numberBitmap.draw(gl, X1 * viewport.getDeScale(),
					Y1 * viewport.getDeScale(), ANGLE, OPACITY, scale
							* viewport.getDeScale(), false);
		}
	}

	@Override
	public void reset() {
	}

}
