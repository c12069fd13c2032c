/*
 * Starts the app with Phone.start and checks the state it leaves: the view stack, the seeded
 * preferences, the goals database, the music player and the banner. The database is opened
 * read-only at the path the activity reports for the goals table's name. The player is read from a
 * private static field by reflection, and the banner is found by a recursive search of the content
 * tree.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.elvefen.tnbr.Music;
import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.MenuView;
import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Start: after the splash the menu is up over the game view, the preferences are seeded,
 * the goals table is created and filled (the high-score table opens when first used), the menu
 * music plays and the banner is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToTheMenu() throws Exception {
		MainActivity activity = Phone.start();

		assertTrue("set-up finished", MainActivity.isInited());
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup views = (ViewGroup) content.getChildAt(0);
		// Exactly two children means the splash has been removed, leaving the game view at index 0
		// with the menu on top.
		assertEquals("game view under the menu, splash gone", 2, views.getChildCount());
		assertTrue(views.getChildAt(0) instanceof GameView);
		assertTrue(Phone.topView() instanceof MenuView);

		SharedPreferences prefs = activity.getSharedPreferences(
				Settings.getInstance().getPersistanceKey(), Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("sound_enabled", false));
		// The seeded multiplier is 10; the default of 0 makes a missing key fail.
		assertEquals(10, prefs.getInt("score_multiplier", 0));
		String goals = Settings.getInstance().getAchievementTableName();
		// The database file carries the same name as the goals table.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(goals).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// queryNumEntries counts the table's rows.
		assertTrue("goals table seeded", DatabaseUtils.queryNumEntries(db, goals) > 0);
		db.close();

		Field player = Music.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		// The field is static, so it is read with a null target.
		assertTrue("menu music", ((MediaPlayer) player.get(null)).isPlaying());

		MMAdView ad = find(content, MMAdView.class);
		// The null check comes first, so a missing banner fails the assertion rather than
		// throwing.
		assertTrue("banner shown", ad != null && ad.isShown());
	}

	/**
	 * The search is depth first and checks a view before its children. The first match in child
	 * order is returned, and null means no view of the type exists under the given view.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
