package com.elvefen.tnbr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.settings.PaidSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The free build's island limit: in force from the limit on, never in the paid build.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeVersionLimitsTest {

	@Test
	public void islandLimitHoldsInTheFreeBuildOnly() throws Exception {
		AppEnv.start();
		int limit = (Integer) AppEnv.getStatic(FreeVersionLimits.class, "ISLAND_LIMIT");
		assertTrue("the app's package is the free one", Settings.getInstance().isFree());
		assertFalse(FreeVersionLimits.reachedIslandLimit(limit - 1));
		assertTrue(FreeVersionLimits.reachedIslandLimit(limit));
		assertTrue(FreeVersionLimits.reachedIslandLimit(limit + 1));

		// The paid build, set here by code alone.
		AppEnv.setStatic(Settings.class, "settings", new PaidSettings());
		assertFalse(FreeVersionLimits.reachedIslandLimit(limit));
		assertFalse(FreeVersionLimits.reachedIslandLimit(limit + 10));
	}
}
