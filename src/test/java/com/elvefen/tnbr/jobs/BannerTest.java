package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner, in the menu and a single game: it shows on the menu, hides on island 1 and shows again
 * from island 2. The split game needs the paid build and is left to the split-screen test.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void bannerHidesOnTheFirstIslandOnly() throws Exception {
		MainActivity activity = Phone.start();
		View banner = activity.findViewById(R.id.adView);
		assertTrue(banner.isShown());

		TinyScene scene = Play.newGame();
		assertTrue(Play.until(() -> !banner.isShown(), 2));
		Play.passTheCliff(scene);
		assertTrue(Play.until(banner::isShown, 2));
	}
}
