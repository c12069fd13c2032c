package com.elvefen.tnbr.modes.split.view;

import com.elvefen.tnbr.modes.split.view.scene.SplitSceneField;

/**
 * Counts down 3, 2, 1 from the moment setScene starts it. On the first read at or after 3 s, it
 * stops itself and calls doStart on the field.
 */
public class AutoStartTimer extends Timer {
	private SplitSceneField sceneField;
	private float autoStartScale;
	private int autoStartDigit = 0;

	public void setScene(SplitSceneField sceneField) {
		this.sceneField = sceneField;
		start();
	}

	private void doCalculateAndTryStart() {
		long timer = getTimer();
		autoStartDigit = 3 - (int) (timer / 1000);
		// This is the fraction of the current second; for example, 1250 ms gives digit 2 and scale
		// 0.25.
		autoStartScale = timer % 1000.0f / 1000.0f;
		if (autoStartDigit <= 0 && isActive()) {
			stop();
			sceneField.doStart();
		}
	}

	public int getNumber() {
		doCalculateAndTryStart();
		return Math.max(autoStartDigit, 0);
	}

	public float getScale() {
		doCalculateAndTryStart();
		return autoStartScale;
	}
}
