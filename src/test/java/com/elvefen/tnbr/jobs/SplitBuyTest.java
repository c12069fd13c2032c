package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.SplitBuyView;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The split buy panel of the free build: the split-screen button shows it instead of a
 * race; close goes back to the menu; buy logs the event and asks for the full version's market page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitBuyTest {

	@Test
	public void theFreeBuildOffersTheFullVersionForTheSplitScreen() throws Exception {
		ShadowActivity activity = Shadows.shadowOf(Phone.start());
		assertTrue(Phone.tap("menu_split_screen_mod"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof SplitBuyView);
		assertTrue(Phone.tap("close_split_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);

		assertTrue(Phone.tap("menu_split_screen_mod"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof SplitBuyView);
		while (activity.getNextStartedActivity() != null) {
			// earlier intents, if any
		}
		assertTrue(Phone.tap("split_buy"));
		Intent market = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elvefen.tnbr", market.getDataString());
		assertNull(activity.getNextStartedActivity());
		assertTrue(FlurryAgent.LOG.contains("event SplitBuyView_clicked_buy_button"));

		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);
	}
}
