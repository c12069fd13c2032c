/*
 * Draws the split-mode timer as a number: each paint reads the timer in tenths of a second, feeds
 * it to a FloatPainter and draws it at fixed margins with the viewport's de-scale; reset clears
 * the painter.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.modes.split.view.Timer;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.FloatPainter;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class SplitTimerPainter implements Painter {
	/**
	 * Multiplication runs before the integer division, e.g. height 480 and half width 400 give 480
	 * * 570 / 400 = 684 before width scaling.
	 */
	private static final int MARGIN1X = ScaleFactor.getWidthDependingScaledValue(DisplayResolution.getHeight() * 570/ DisplayResolution.getHalfWidth());
	private static final int MARGIN1Y = ScaleFactor.getHeightDependingScaledValue(30);
	private final FloatPainter floatPainter;
	private Timer timer;
	private final SceneViewport viewport;

	public SplitTimerPainter(Timer timer, SceneViewport viewport) {
		this.timer = timer;
		this.viewport = viewport;
		floatPainter = new FloatPainter();
	}

	@Override
	public void paint(GL10 gl) {
		int time = timer.getTimeDeciSecond();
		floatPainter.updateInt(time);
		// The last flag is true only below 10 tenths, that is under one second.
		floatPainter.draw(gl, MARGIN1X, MARGIN1Y, viewport.getDeScale(), time < 10);
	}

	@Override
	public void reset() {
		floatPainter.clear();
	}
}
