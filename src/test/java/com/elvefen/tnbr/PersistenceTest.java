/*
 * Checks that MyPersistence.createInstance keeps values already stored and adds defaults only for
 * missing keys. Four keys are seeded with non-default values before the instance is built and read
 * back; two of them are then removed and the instance is built again to see the defaults return.
 */
package com.elvefen.tnbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MyPersistence writes its defaults only for keys not stored yet, and writes them for good.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

	@Test
	public void defaultsFillOnlyMissingKeysAndAreCommitted() throws Exception {
		AppEnv.start();
		// AppEnv.start already built an instance over empty preferences; clearing it makes the
		// createInstance below run over the seeded values.
		AppEnv.setStatic(MyPersistence.class, "instance", null);
		SharedPreferences prefs = Shared.context().getSharedPreferences(
				Persistence.PREFERENCE_STORAGE_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt("score_multiplier", 14).putBoolean("sound_enabled", false)
				.putFloat("distance", 3.5f).putInt("achievement_level", 6).commit();

		MyPersistence.createInstance(Shared.context());
		MyPersistence p = MyPersistence.getInstance();

		assertEquals(14, p.getInt("score_multiplier"));
		assertFalse(p.getBoolean("sound_enabled"));
		assertEquals(3.5f, p.getFloat("distance"), 0);
		assertEquals(6, p.getInt("achievement_level"));
		// Missing keys get their defaults, and the staged float one is committed too.
		assertTrue(p.getBoolean("interactiveHelpActivated"));
		assertEquals(0, p.getInt("gamesStart"));
		AppEnv.setStatic(MyPersistence.class, "instance", null);
		prefs.edit().remove("score_multiplier").remove("distance").commit();
		MyPersistence.createInstance(Shared.context());
		assertEquals(10, MyPersistence.getInstance().getInt("score_multiplier"));
		// Reads the stored preferences directly, not the instance, so this passes only if the
		// default for distance was committed to storage.
		assertTrue(prefs.contains("distance"));
	}
}
