/*
 * Builds a first activity with Robolectric, starts and wakes a game with touches sent straight to
 * the game view, pauses it with BACK, then destroys that activity and builds a second one. The
 * helpers top, tap and touch work on the activity passed to them, so every check names which
 * activity it reads. Whether the game outlived the activity is judged by identity: the scene, the
 * pause view and the game view are compared with assertSame.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvefen.tnbr.host.Media;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.PauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Activity recreation: a paused game survives its activity being destroyed; the new
 * activity shows the same game's pause screen on top, and resume plays the game on from there.
 * The test starts the activity itself (as Phone.start does) to keep its controller, and reads each
 * activity's content itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RecreationTest {

	@Test
	public void thePausedGameComesBackInTheNewActivity() throws Exception {
		Media.setUp();
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// The check polls isInited for up to 30 seconds after setup() returns, because the flag is
		// not read as already true at that point.
		assertTrue(Play.until(MainActivity::isInited, 30));
		Phone.pass(0.3);
		assertTrue(top(first.get()) instanceof MenuView);
		tap(first.get(), R.id.menu_new_game);
		Phone.pass(0.5);
		Scene scene = GameView.getInstance().getScene();
		Stats stats = scene.getStats();
		Bird bird = scene.getGameObjects(0).getBird();
		// The finger stays down at (400, 240) until the bird is awake and is then lifted.
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(Play.until(bird::isAwake, 2));
		touch(MotionEvent.ACTION_UP);
		// A flight of more than 3 gives the paused game a nonzero distance to carry into the
		// second activity.
		assertTrue(Play.until(() -> stats.getDistance().get() > 3, 10));
		// BACK goes to the first activity's onKeyDown directly, which must bring up the pause
		// screen.
		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Phone.pass(0.3);
		assertTrue(top(first.get()) instanceof PauseView);
		// Read after the pause has settled; the second activity must show exactly this distance.
		float distance = stats.getDistance().get();

		// The lifecycle runs through the controller kept above, and the pass lets pending work run
		// before the second activity is built.
		first.pause().stop().destroy();
		Phone.pass(0.3);
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		Phone.pass(0.3);
		// The static instance must now point at the second activity.
		assertSame(second, MainActivity.getInstance());
		View top = top(second);
		// assertSame demands the very pause view object seen before, shown on top of the new
		// content.
		assertSame("the recreated pause screen on top", PauseView.getInstance(), top);
		assertSame("the same game", scene, GameView.getInstance().getScene());
		assertEquals("still paused", distance, stats.getDistance().get(), 0f);
		assertEquals(String.valueOf(stats.getScore()),
				((TextView) top.findViewById(R.id.scoreLabel)).getText().toString().trim());

		tap(second, R.id.resume_button);
		Phone.pass(0.3);
		// After resume the game view is the top view again.
		assertSame(GameView.getInstance(), top(second));
		assertTrue("the game plays on", Play.until(() -> stats.getDistance().get() > distance + 1, 5));
	}

	/** The top view of an activity's view stack, as Phone.topView reads it. */
	private static View top(Activity activity) {
		// The first child of the content frame holds the view stack, and later children lie on top
		// of earlier ones.
		ViewGroup views = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The walk goes down from the last child and stops before index 0. For example, children
		// [GameView, MenuView gone, PauseView visible] give PauseView. If no child above 0 is
		// visible, child 0 is returned whatever its visibility.
		for (int i = views.getChildCount() - 1; i > 0; i--) {
			if (views.getChildAt(i).getVisibility() == View.VISIBLE) {
				return views.getChildAt(i);
			}
		}
		return views.getChildAt(0);
	}

	private static void tap(Activity activity, int id) {
		// The button is looked up only inside the top view, so a button of a view underneath
		// cannot be clicked.
		View button = top(activity).findViewById(id);
		assertTrue(button.isShown());
		// performClick returns true only when a click listener was set and was called.
		assertTrue(button.performClick());
	}

	private static void touch(int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is 0.
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(now, now, action, 400, 240, 0));
	}
}
