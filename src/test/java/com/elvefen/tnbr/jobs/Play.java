package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.GameLostView;

import org.robolectric.Shadows;

import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * The steps the screen tests share: waits that let the game run until something is so, a game
 * started and lost, the bird set at the cliff, the open dialog's message and a stopped exit.
 */
final class Play {
	private Play() {
	}

	static boolean until(BooleanSupplier condition, double maxSeconds) throws InterruptedException {
		for (double waited = 0; waited < maxSeconds; waited += 0.2) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Phone.pass(0.2);
		}
		return condition.getAsBoolean();
	}

	/**
	 * Starts a game from the menu and wakes the bird: the finger stays down until the bird has
	 * read it on a game step.
	 */
	static TinyScene newGame() throws Exception {
		assertTrue("new game", Phone.tap("menu_new_game"));
		Phone.pass(0.5);
		assertTrue("the game screen", Phone.topView() instanceof GameView);
		TinyScene scene = (TinyScene) GameView.getInstance().getScene();
		Phone.touch(MotionEvent.ACTION_DOWN);
		assertTrue("the bird wakes", until(scene.getGameObjects(0).getBird()::isAwake, 5));
		Phone.touch(MotionEvent.ACTION_UP);
		return scene;
	}

	/**
	 * Brings the tornado up close behind the bird instead of waiting for it to catch up, and waits
	 * for the game-lost screen.
	 */
	static void loseTheGame(TinyScene scene) throws InterruptedException {
		synchronized (GameView.getInstance().getPaintLock()) {
			Tornado tornado = scene.getTornado();
			tornado.setXY(scene.getGameObjects(0).getBird().getX() - 2, tornado.getY());
		}
		assertTrue("the game-lost screen", until(() -> Phone.topView() instanceof GameLostView, 10));
	}

	/** Sets the bird just past the island's cliff; the game takes it from there. */
	static void toTheCliff(TinyScene scene) {
		synchronized (GameView.getInstance().getPaintLock()) {
			Bird bird = scene.getGameObjects(0).getBird();
			Terrain terrain = scene.getGameObjects(0).getTerrain();
			bird.setXY(terrain.getCliffX() + 1, terrain.getCliffY() + 2);
		}
	}

	/** Sets the bird past the cliff and waits for the next island. */
	static void passTheCliff(TinyScene scene) throws InterruptedException {
		int next = scene.getStats().getIslandNum() + 1;
		toTheCliff(scene);
		assertTrue("island " + next, until(() -> scene.getStats().getIslandNum() == next, 5));
	}

	/** The message of the open dialog. */
	static String message() {
		return Shadows.shadowOf(Phone.openDialog()).getMessage().toString();
	}

	/**
	 * Taps the given button with the process exit stopped; returns the exit status, or null if
	 * the app did not exit.
	 */
	static Integer tapAndStopExit(String button) throws Exception {
		Integer[] status = {null};
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				throw new SecurityException("exit " + exitStatus);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			Phone.tap(button);
			Phone.pass(0.3);
		} catch (SecurityException exited) {
			// the exit, stopped
		} finally {
			System.setSecurityManager(before);
		}
		return status[0];
	}
}
