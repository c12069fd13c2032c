/*
 * Plays one single-player game through the pause screen using the shared Phone and Play helpers,
 * checking the scene and its stats next to what the labels show. The bird, scene and stats are
 * fetched once after the game starts and read again at every later step. Each tap or BACK is
 * followed by Phone.pass, so the views have settled before the top view or the scene is checked.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.PauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pause: the pause button and BACK open the pause screen with the stats, the goals page and
 * back, resume, and new game and exit to the menu each after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void thePauseScreenShowsTheStatsAndLeadsOnAfterConfirmations() throws Exception {
		Phone.start();
		TinyScene scene = Play.newGame();
		Bird bird = scene.getGameObjects(0).getBird();
		Stats stats = scene.getStats();

		// The pause button sits in the top right corner, a square a quarter of the height wide.
		DisplayMetrics screen = Phone.topView().getResources().getDisplayMetrics();
		long now = SystemClock.uptimeMillis();
		// The touch lands at one eighth of the height in from the right edge and down from the
		// top, which is the centre of that square. With a height of 480 it lands at x = width -
		// 60, y = 60.
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				screen.widthPixels - screen.heightPixels / 8f, screen.heightPixels / 8f, 0));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof PauseView);
		assertTrue(scene.isPaused());
		// The distance is read only after the pause has settled, so the half second that follows
		// must leave it exactly equal, with a tolerance of 0.
		float distance = stats.getDistance().get();
		Phone.pass(0.5);
		assertEquals("the game stands still", distance, stats.getDistance().get(), 0f);
		assertEquals(String.valueOf(stats.getScore()), text(R.id.scoreLabel));
		assertEquals(stats.getDistance().toString(), text(R.id.distanceFlownLabel));
		// Nothing has moved the bird toward a cliff, so the game is still on its first island.
		assertEquals("1", text(R.id.islandLabel));

		// Goals and stats switch pages inside the same pause view, and the score label stays in
		// the tree, so isShown is what tells the two pages apart.
		assertTrue(Phone.tap("goals_button"));
		assertFalse("the goals page hides the stats", label(R.id.scoreLabel).isShown());
		assertTrue(Phone.tap("stats_button"));
		assertTrue(label(R.id.scoreLabel).isShown());

		assertTrue(Phone.tap("resume_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof GameView);
		assertFalse(scene.isPaused());
		// This waits up to five seconds for the distance to pass the paused value by more than
		// 0.2.
		assertTrue("the game runs on", Play.until(() -> stats.getDistance().get() > distance + 0.2f, 5));

		// BACK during play is the second way into the pause screen.
		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof PauseView);
		assertTrue(Phone.tap("new_game_button"));
		assertTrue(Play.message().startsWith("Start new game?"));
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.5);
		assertTrue(Phone.topView() instanceof GameView);
		assertFalse(scene.isPaused());
		// These are the stats and bird objects taken before the new game, so this only passes if
		// the new game resets them in place.
		assertEquals(0, stats.getScore());
		assertTrue("a fresh game, the bird in its nest", bird.isOnNest());

		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.tap("menu_button"));
		assertTrue(Play.message().startsWith("Exit to main menu?"));
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);
	}

	/**
	 * The search covers the top view only, so it finds labels only while the pause view is on top.
	 */
	private static TextView label(int id) {
		return Phone.topView().findViewById(id);
	}

	/**
	 * Trimming lets the label text be compared with bare numbers such as the score.
	 */
	private static String text(int id) {
		return label(id).getText().toString().trim();
	}
}
