package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.GameLostView;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.security.Permission;

/**
 * Job 17, analytics: the session start at the start, the game-lost statistics when a game is
 * lost, and the session end when the player quits.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void theSessionAndTheLostGameAreLogged() throws Exception {
		Phone.start();
		assertTrue(FlurryAgent.LOG.toString(), FlurryAgent.LOG.get(0).startsWith("startSession "));

		Phone.tap("menu_new_game");
		Phone.pass(0.5);
		TinyScene scene = (TinyScene) GameView.getInstance().getScene();
		Bird bird = scene.getGameObjects(0).getBird();
		Stats stats = scene.getStats();
		Phone.touch(MotionEvent.ACTION_DOWN);
		Phone.pass(0.2);
		Phone.touch(MotionEvent.ACTION_UP);
		assertTrue(Play.until(() -> stats.getDistance().get() > 0.5f, 10));
		// The tornado is brought up close behind the bird instead of waiting for it to catch up.
		synchronized (GameView.getInstance().getPaintLock()) {
			Tornado tornado = scene.getTornado();
			tornado.setXY(bird.getX() - 2, tornado.getY());
		}
		assertTrue(Play.until(() -> Phone.topView() instanceof GameLostView, 10));
		String lost = lastLine();
		assertTrue(lost, lost.startsWith("event game_lost_statistics_from_v1_5 "));
		for (String param : new String[] {"island_number=1", "perfect_glides=", "cloud_touches=",
				"coin_collected=", "longest_pep_time=", "flied_distance=", "being_in_pep_mode_times="}) {
			assertTrue(lost, lost.contains(param));
		}

		Phone.tap("gamelost_menu_button");
		Phone.pass(0.3);
		Phone.back();
		assertTrue(Shadows.shadowOf(Phone.openDialog()).getMessage().toString().startsWith("Quit the game?"));
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			Phone.tap("Yes");
			Phone.pass(0.3);
		} catch (SecurityException exited) {
			// the app has quit
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(FlurryAgent.LOG.toString(), lastLine().equals("endSession"));
	}

	private static String lastLine() {
		synchronized (FlurryAgent.class) {
			return FlurryAgent.LOG.get(FlurryAgent.LOG.size() - 1);
		}
	}
}
