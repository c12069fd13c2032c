package com.elvefen.tnbr.modes.split.view;

import com.elvefen.tnbr.model.scene.GamePauseListener;

/**
 * Measures elapsed milliseconds with a single field. A positive value is the start instant of a
 * running timer, stop turns it into minus the elapsed time, and 0 means it was never started. On
 * resume, the paused interval is added to the start instant, so pauses are not counted.
 */
public class Timer implements GamePauseListener {
	private long timer = 0;
	private long sleepTimer = 0;
	private boolean isActive = false;

	public boolean isActive() {
		return isActive;
	}

	public void start() {
		isActive = true;
		timer = System.currentTimeMillis();
		sleepTimer = 0;
	}

	public void stop() {
		if (isActive) {
			timer -= System.currentTimeMillis();
			isActive = false;
		}
	}

	public void reset() {
		isActive = false;
		timer = 0;
		sleepTimer = 0;
	}

	@Override
	public void onPaused() {
		if (isActive()) {
			sleepTimer = System.currentTimeMillis();
		}
	}

	@Override
	public void onResume() {
		if (isActive() && sleepTimer != 0 && timer > 0) {
			timer += System.currentTimeMillis() - sleepTimer;
			sleepTimer = 0;
		}
	}

	protected long getTimer() {
		// For example, a timer started at 10000 and stopped at 12500 holds -2500, which reads as
		// 2500 ms, or 25 deciseconds.
		return timer != 0 ? timer < 0 ? -timer : System.currentTimeMillis()
				- timer : 0;
	}

	public int getTimeDeciSecond() {
		return (int) getTimer() / 100;
	}
}
