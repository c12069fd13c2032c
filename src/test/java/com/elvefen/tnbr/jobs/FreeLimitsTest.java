/*
 * Checks the free build's end: a flag stored before the start brings the full-version reminder,
 * and reaching the end of island 5 in one game saves the score, opens the offer over the menu and
 * sends its Full Version button to the market.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.settings.FreeSettings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.views.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Once the island limit has been met, a start reminds the player of the full version;
 * finishing island 5 saves the score, offers the full version (market link) and closes the game.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeLimitsTest {

	@Test
	public void islandLimitEndsTheFreeGame() throws Exception {
		// Written to the free settings' preference file before the start, so the start already
		// finds the flag set.
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(new FreeSettings().getPersistanceKey(), Context.MODE_PRIVATE)
				.edit().putBoolean("invoked_limited_version", true).commit();
		MainActivity activity = Phone.start();
		assertTrue(message().contains("free version"));
		Phone.tap("Later");
		Phone.pass(0.3);

		TinyScene scene = Play.newGame();
		// A new game starts on island 1; four passed cliffs bring it to island 5.
		for (int island = 2; island <= 5; island++) {
			Play.passTheCliff(scene);
		}
		long score = scene.getStats().getScore();
		Play.toTheCliff(scene);
		assertTrue(Play.until(() -> Phone.openDialog() != null, 5));
		assertTrue(message().contains("island 5"));
		assertTrue(Phone.topView() instanceof MenuView);
		assertEquals(5, HighScores.getInstance().getMaxIslandAmt());
		Cursor best = HighScoreTable.getInstance().getAllSorted();
		assertTrue(best.moveToFirst());
		// Column 1 holds the score; the best row must not be below the score taken on island 5,
		// and that score must be positive.
		assertTrue(best.getInt(1) >= score && score > 0);
		best.close();

		Phone.tap("Full Version");
		Phone.pass(0.3);
		Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.elvefen.tnbr", market.getDataString());
	}

	/**
	 * Gives empty text when no dialog is open, so the contains checks simply fail.
	 */
	private static String message() {
		return Phone.openDialog() == null ? "" : Play.message();
	}
}
