package com.elvefen.tnbr.controller;

import com.elvefen.tnbr.model.scene.SimulationParams;
import com.elvefen.tnbr.modes.GameMode;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.SceneViewListener;

/**
 * Starts levels and runs the game loop. The loop has a thread of its own: while the level runs,
 * its view is shown and the game is not paused, it steps the scene of the last started mode and
 * asks the view for a frame, one step per finished frame at the simulation rate.
 */
public class SceneController implements SceneViewListener {
	/**
	 * A frame that is skipped never reports back, so the loop waits for one at most this long.
	 */
	private static final long FRAME_TIMEOUT_MS = 100;

	private static SceneController instance;

	private volatile GameMode mode;
	private volatile boolean running;
	private volatile boolean exposed;
	private volatile boolean frameDone = true;

	private SceneController() {
		Thread loop = new Thread(new Runnable() {
			public void run() {
				loop();
			}
		}, "game loop");
		loop.setDaemon(true);
		loop.start();
	}

	public static void createInstance() {
		instance = new SceneController();
	}

	public static SceneController getInstance() {
		return instance;
	}

	public void execStartLevel(GameMode mode) {
		this.mode = mode;
		execStartLevel();
	}

	/**
	 * Starts the last started mode again. It runs on the caller's thread, so the view has its
	 * listener before the caller shows it, and the scene is loaded before it is shown.
	 */
	public void execStartLevel() {
		running = false;
		GameView view = (GameView) mode.getView();
		view.setListener(this);
		synchronized (view.getPaintLock()) {
			mode.getModel().load();
			view.showScene();
		}
		frameDone = true;
		running = true;
	}

	/**
	 * After the activity is recreated the mode holds a new view, and the frame asked of the old
	 * one never comes.
	 */
	public void update() {
		if (mode != null) {
			mode.getView().setListener(this);
		}
		frameDone = true;
	}

	private void loop() {
		final long stepMs = (long) (SimulationParams.getTimeStep() * 1000);
		long frameAskedAt = 0;
		while (true) {
			long start = System.currentTimeMillis();
			if (start - frameAskedAt > FRAME_TIMEOUT_MS) {
				frameDone = true;
			}
			// exposed is read first: the starts set running before their view is shown, so a shown
			// view is never stepped with the level it showed before.
			if (exposed && running && frameDone && !mode.getModel().isPaused()) {
				GameView view = (GameView) mode.getView();
				synchronized (view.getPaintLock()) {
					mode.getModel().doWorldStep(SimulationParams.getTimeStep());
				}
				frameDone = false;
				frameAskedAt = start;
				view.onUpdateNeeded();
			}
			try {
				Thread.sleep(Math.max(1, stepMs - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void onViewUpdated() {
		frameDone = true;
	}

	public void onViewClosed() {
		running = false;
	}

	public void onViewExposed() {
		exposed = true;
		mode.getModel().setPaused(false);
	}

	/**
	 * Also called from inside a step, when the lost view is pushed: no further step may follow, or
	 * the score would be saved again.
	 */
	public void onViewObscured() {
		exposed = false;
		mode.getModel().setPaused(true);
	}

	public void onPauseClicked() {
		exposed = false;
		mode.getModel().setPaused(true);
	}

	public void onPaintFailed(Exception e) {
		MainActivity.getInstance().onError("SceneController.onPaintFailed", e);
	}
}
