/*
 * Adds timed frame stepping on top of mood-based sprite selection. On each beforePaint, it asks
 * the subclass for the next frame once at least getFrameInterval milliseconds have passed since
 * the last setFrame. The stored counter is reduced modulo the current mood's frame count, so
 * subclasses may let it grow.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimationPainter extends MoodAnimationPainter {

	private static final int DEFAULT_FRAME_INTERVAL = 100;

	private int currentFrame;
	private long lastUpdateAt;

	public AnimationPainter(SceneObject sceneObject,
			SceneViewport sceneViewport) {
		super(sceneObject, sceneViewport);
	}

	@Override
	protected int getFrame() {
        int frameCount = getFramesCount(getMood());
		// Returns -1 when the mood has no frames, which makes getBitmap return null.
		return frameCount == 0 ? -1 : currentFrame % frameCount;
	}

	@Override
	protected void beforePaint(GL10 gl) {
		updateFrame();
	}

	protected void updateFrame() {
		if (shouldShowNextFrame()) {
			setFrame(getNextFrame(currentFrame));
		}
	}

	/**
	 * Also restarts the interval timer, so an explicit setFrame delays the next automatic step.
	 */
	protected void setFrame(int frame) {
		this.currentFrame = frame;
		lastUpdateAt = System.currentTimeMillis();
	}

	protected abstract int getNextFrame(int currentFrame);

	/**
	 * A negative frame stops stepping. lastUpdateAt starts at 0, so the first check passes as soon
	 * as animation is on.
	 */
	protected boolean shouldShowNextFrame() {
		return isAnimationOn() && currentFrame >= 0
				&& System.currentTimeMillis() - lastUpdateAt >= getFrameInterval();
	}

	protected boolean isAnimationOn() {
		return true;
	}

	protected int getFrameInterval() {
		return DEFAULT_FRAME_INTERVAL;
	}
}
