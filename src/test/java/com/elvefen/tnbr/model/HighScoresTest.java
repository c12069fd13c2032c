/*
 * Checks HighScoreTable and HighScores. Inserting twelve scores must leave the ten best in
 * descending order, and insert positions count only strictly higher scores. Saving Stats keeps
 * each per-stat best as a maximum, and clear() zeroes the bests and empties the table.
 */
package com.elvefen.tnbr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.elvefen.tnbr.AppEnv;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The top-ten table and the per-stat bests.
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

	private final float[] heroX = {0};
	/**
	 * Changing heroX[0] moves this hero; game() sets it last, so the saved distance is the travel
	 * given.
	 */
	private final Hero hero = AppEnv.heroAt(heroX);

	@Before
	public void setUp() throws Exception {
		AppEnv.start();
	}

	@Test
	public void tableKeepsTheTenBestInOrderAndRanksByHigherScores() {
		HighScoreTable table = HighScoreTable.getInstance();
		// Sorted, 50 and 40 fall below the tenth best score, 100, so those two are the ones
		// dropped.
		int[] scores = {500, 1200, 50, 900, 3000, 700, 40, 2500, 800, 100, 600, 1500};
		for (int score : scores) {
			table.insertValue("Tiny bird", score);
		}
		Cursor cursor = table.getAllSorted();
		int[] expected = {3000, 2500, 1500, 1200, 900, 800, 700, 600, 500, 100};
		assertEquals(10, cursor.getCount());
		for (int i = 0; i < expected.length; i++) {
			cursor.moveToPosition(i);
			// Column 1 of each row holds the score.
			assertEquals(expected[i], cursor.getInt(1));
		}
		cursor.close();

		assertEquals(0, HighScores.getInstance().getCountInsertIndex(4000));
		// Only 3000, 2500 and 1500 beat 1200, so a tie goes in at 3; 150 beats only 100, so it
		// goes in at 9.
		assertEquals(3, HighScores.getInstance().getCountInsertIndex(1200));
		assertEquals(9, table.getInsertPosition(150));
		assertTrue(table.isInTopTen(150));
		// 99 is below all ten kept scores.
		assertFalse(table.isInTopTen(99));
	}

	@Test
	public void bestsAreOnlyRaisedAndClearEmptiesAll() {
		Stats first = game(3, 5, 2, 200);
		HighScores.getInstance().saveScore(first);
		Stats second = game(1, 8, 1, 100);
		HighScores.getInstance().saveScore(second);

		HighScores best = HighScores.getInstance();
		assertEquals(3, best.getBestCoinEatenAmt());
		assertEquals(8, best.getBestCloudTouchesAmt());
		assertEquals(2, best.getMaxIslandAmt());
		// Each best is the larger of the two games: 3 stars, 8 clouds, island 2, and 200 units of
		// travel, which is 20 m.
		assertEquals(20f, best.getMaxDistance(), 0.01f);
		assertEquals(2, HighScoreTable.getInstance().getAllSorted().getCount());

		best.clear();
		assertEquals(0, best.getBestCloudTouchesAmt());
		assertEquals(0f, best.getMaxDistance(), 0);
		assertTrue(HighScoreTable.getInstance().isEmpty());
	}

	/** A game lost on the given island with the given stars, clouds and x travelled. */
	private Stats game(int stars, int clouds, int islandNum, float travel) {
		heroX[0] = 0;
		Stats stats = new Stats(hero);
		stats.reset();
		for (int i = 0; i < stars; i++) {
			stats.onStarCollected();
		}
		for (int i = 0; i < clouds; i++) {
			stats.onCloudTouch(null);
		}
		for (int i = 1; i < islandNum; i++) {
			stats.onNextIsland();
		}
		heroX[0] = travel;
		return stats;
	}
}
