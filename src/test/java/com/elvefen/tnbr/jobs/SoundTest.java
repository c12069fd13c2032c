package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.settings.FreeSettings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.PauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sound on/off: the stored choice is read at the start (sound off stored before the start
 * shows the menu's sound-off button), the menu's button turns it back on, and the pause screen's
 * button turns it off again; each switch is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void switchedAndStored() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				new FreeSettings().getPersistanceKey(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean("sound_enabled", false).commit();
		Phone.start();
		assertShown(R.id.menu_sound_off, R.id.menu_sound_on);

		assertTrue(Phone.tap("menu_sound_off"));
		assertTrue(prefs.getBoolean("sound_enabled", false));
		assertShown(R.id.menu_sound_on, R.id.menu_sound_off);

		assertTrue(Phone.tap("menu_new_game"));
		assertTrue(Play.until(() -> Phone.topView() instanceof GameView, 3));
		Phone.back();
		assertTrue(Play.until(() -> Phone.topView() instanceof PauseView, 3));
		assertShown(R.id.menu_sound_on, R.id.menu_sound_off);
		assertTrue(Phone.tap("menu_sound_on"));
		assertFalse(prefs.getBoolean("sound_enabled", true));
		assertShown(R.id.menu_sound_off, R.id.menu_sound_on);
	}

	private static void assertShown(int shown, int hidden) {
		View top = Phone.topView();
		assertEquals(View.VISIBLE, top.findViewById(shown).getVisibility());
		assertFalse(top.findViewById(hidden).getVisibility() == View.VISIBLE);
	}
}
