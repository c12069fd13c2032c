/*
 * Plays until the flown distance passes 0.5, lets the tornado catch the bird, then checks the
 * saved row, the stored bests, the game-lost screen texts, and that play again resets the same
 * stats and bird objects.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.TextView;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Game lost: the tornado catches the bird, the score is saved once with the bests, the
 * game-lost screen shows the stats and the rank, and play again starts a new game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLostTest {

	@Test
	public void theTornadoCatchesTheBirdAndTheScoreIsSavedOnce() throws Exception {
		Phone.start();
		TinyScene scene = Play.newGame();
		Bird bird = scene.getGameObjects(0).getBird();
		Stats stats = scene.getStats();
		// Waits up to 10 seconds so the lost game has a distance and a positive score to save.
		assertTrue(Play.until(() -> stats.getDistance().get() > 0.5f, 10));
		Play.loseTheGame(scene);
		Phone.pass(1);

		long score = stats.getScore();
		assertTrue(score > 0);
		try (Cursor rows = HighScoreTable.getInstance().getAllSorted()) {
			// A single row after one loss shows the score was stored only once; column 1 holds the
			// score.
			assertEquals("one row for one lost game", 1, rows.getCount());
			rows.moveToFirst();
			assertEquals(score, rows.getInt(1));
		}
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(Settings.getInstance().getPersistanceKey(), Context.MODE_PRIVATE);
		assertEquals(stats.getDistance().get(), prefs.getFloat(HighScores.DISTANCE_FLOWN_KEY, 0), 0.001f);
		assertEquals(1, prefs.getInt(HighScores.ISLAND_CNT_KEY, 0));

		assertEquals(String.valueOf(score), text(R.id.gamelost_score));
		assertEquals(stats.getDistance().toString(), text(R.id.gamelost_distance_flown));
		assertEquals("1", text(R.id.gamelost_island));
		// The table holds this one score alone, so its rank is 1.
		assertEquals("RANK NO. 1", text(R.id.gamelost_rank));

		assertTrue(Phone.tap("gamelost_play_again_button"));
		Phone.pass(0.5);
		assertTrue(Phone.topView() instanceof GameView);
		// stats and bird are the objects taken before the loss, so these checks show the new game
		// reuses and resets them.
		assertEquals(0, stats.getScore());
		assertTrue("a new bird in its nest", bird.isOnNest());
	}

	/**
	 * Trimmed so whitespace around the label text does not affect the comparisons.
	 */
	private static String text(int id) {
		return ((TextView) Phone.topView().findViewById(id)).getText().toString().trim();
	}
}
