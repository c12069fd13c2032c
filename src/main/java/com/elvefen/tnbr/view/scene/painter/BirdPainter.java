/*
 * Paints the bird sprite, choosing among four moods that combine flying or diving with an open or
 * closed mouth, and drives four effect painters from the same beforePaint hook. Visibility turns
 * on once the bird is awake and stays on until hideBird or reset clears it. openMouth forces the
 * open-mouth mood for 500 ms. Pep-mode events start and finish the related effect animations.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.effects.animated.OnPepModeStartedPainter;
import com.elvefen.tnbr.view.scene.painter.effects.animated.PepModeTracePainter;
import com.elvefen.tnbr.view.scene.painter.effects.particle.DustTracePainter;

import javax.microedition.khronos.opengles.GL10;

public class BirdPainter extends RepeatedAnimationPainter implements Painter {

	/**
	 * Milliseconds that openMouth keeps the forced open mood.
	 */
	private static final int MOUTH_OPEN_TIME = 500;
	/**
	 * Mood indexes used by getMood; there are 4 of them, matching getMoodCount.
	 */
	public static final int STATE_FLYING_MOUTH_CLOSE = 0;
	public static final int STATE_FLYING_MOUTH_OPEN = 1;
	public static final int STATE_DIVING_MOUTH_CLOSE = 2;
	public static final int STATE_DIVING_MOUTH_OPEN = 3;
	private boolean isVisible = false;
	private StartGameNestPainter startGameNestPainter;
	private boolean isOpened;
	private long mouthOpenedTime;
	private OnPepModeStartedPainter onPepModeStartedPainter;
	private PepModeTracePainter pepModeTracePainter;
	private DustTracePainter dustTracePainter;

	public BirdPainter(SceneObject sceneObject, SceneViewport viewport) {
		super(sceneObject, viewport);
		startGameNestPainter = new StartGameNestPainter(getMySceneObject(),
                viewport);
		onPepModeStartedPainter = new OnPepModeStartedPainter(sceneObject, viewport);
		pepModeTracePainter = new PepModeTracePainter(sceneObject, viewport);
		dustTracePainter = new DustTracePainter(getMySceneObject(), viewport);
	}

	/**
	 * Advances the frame first, then latches visibility. Because of this, a hideBird call is
	 * undone on the next beforePaint while the bird is awake. The mouth timer expires here, and
	 * the effect painters are painted every frame regardless of the bird's own visibility.
	 */
	@Override
	protected void beforePaint(GL10 gl) {
		super.beforePaint(gl);
		if (!isVisible && getMySceneObject().isAwake()) {
			isVisible = true;
		}
		
		if (isOpened && System.currentTimeMillis() - mouthOpenedTime > MOUTH_OPEN_TIME) {
			isOpened = false;
		}

		startGameNestPainter.paint(gl);
		dustTracePainter.paint(gl);
		pepModeTracePainter.paint(gl);
		onPepModeStartedPainter.paint(gl);
	}

	@Override
	protected boolean shouldPaint() {
		return isVisible;
	}

	protected Bird getMySceneObject() {
		return (Bird) getSceneObject();
	}

	public void hideBird() {
		this.isVisible = false;
		dustTracePainter.onBirdHide();
	}

	@Override
	protected boolean isAnimationOn() {
		return super.isAnimationOn() && getMySceneObject().isActive();
	}

	@Override
	protected int getMoodCount() {
		return 4;
	}

	@Override
	protected int getMood() {
		if (isOpened) {
			return STATE_FLYING_MOUTH_OPEN;
		}
		if (getMySceneObject().isDiving()) {
			if (getMySceneObject().isMouthOpen()) {
				return STATE_DIVING_MOUTH_OPEN;
			}
			return STATE_DIVING_MOUTH_CLOSE;
		} else {
			if (getMySceneObject().isMouthOpen()) {
				return STATE_FLYING_MOUTH_OPEN;
			}
			return STATE_FLYING_MOUTH_CLOSE;
		}
	}

	public void openMouth() {
		isOpened = true;
		mouthOpenedTime = System.currentTimeMillis();
	}

	/**
	 * Unlike hideBird, this resets every effect painter, not just the dust trace.
	 */
	@Override
	public void reset() {
		isVisible = false;
		startGameNestPainter.reset();
		onPepModeStartedPainter.reset();
		pepModeTracePainter.reset();
		dustTracePainter.reset();
	}

	public void onPepModeStarted() {
		onPepModeStartedPainter.startAnimation();
		pepModeTracePainter.startAnimation();
	}

	public void onPepModeFinished() {
		pepModeTracePainter.finishAnimation();
	}

}
