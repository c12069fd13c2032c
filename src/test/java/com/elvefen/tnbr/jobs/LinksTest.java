package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elvefen.tnbr.settings.FreeSettings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Links and rating: after four game starts the start shows the Like It dialog, whose Like It
 * opens the game's market page and is stored; the menu's Like it and More games open the market.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	private static final String RATE = "market://details?id=com.elvefen.tnbrfree";

	@Test
	public void rateAndMoreGames() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				new FreeSettings().getPersistanceKey(), Context.MODE_PRIVATE);
		prefs.edit().putInt("gamesStart", 4).commit();
		MainActivity activity = Phone.start();

		assertTrue(Play.message().contains("rate"));
		assertTrue(Phone.tap("Like It"));
		Phone.pass(0.1);
		assertMarket(activity, RATE);
		assertTrue(prefs.getBoolean("likeItDialogShown", false));
		assertEquals(0, prefs.getInt("gamesStart", -1));

		assertTrue(Phone.tap("menu_like_it"));
		assertMarket(activity, RATE);
		assertTrue(Phone.tap("menu_more"));
		assertMarket(activity, "market://search?q=ExampleStudio");
	}

	private static void assertMarket(MainActivity activity, String link) {
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
	}
}
