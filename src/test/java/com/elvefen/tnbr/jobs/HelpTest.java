package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.scene.InteractiveHelp;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.HelpView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.help.HelpBasedView;
import com.elvefen.tnbr.view.views.help.HelpInteractiveButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Help: the seven pages walked with next and back and closed, the interactive-help toggle
 * stored, the in-game hint on the first island shown only while the toggle is on, and the view
 * made again for a new activity going on from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/** A line of each page, in page order. */
	private static final String[] PAGES = {"How to play teacher", "Touch the screen to dive.",
			"Release the screen", "Distance from the tornado", "Slide perfectly on a hill",
			"three perfect glides", "upgrading your nest"};

	@Test
	public void pagesToggleAndHint() throws Exception {
		SharedPreferences prefs = Phone.start().getSharedPreferences(
				Settings.getInstance().getPersistanceKey(), Context.MODE_PRIVATE);
		assertTrue(Phone.tap("menu_help"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof HelpView);
		assertFalse(shown(R.id.back_button));
		for (int page = 0; page < PAGES.length; page++) {
			assertTrue(page + ": " + pageText(), pageText().contains(PAGES[page]));
			assertEquals("the toggle is on the first page only", page == 0, shown(R.id.deactivate_button));
			assertEquals(page < PAGES.length - 1, Phone.tap("next_button"));
		}
		for (int page = PAGES.length - 1; page >= 0; page--) {
			assertTrue(page + ": " + pageText(), pageText().contains(PAGES[page]));
			assertEquals(page > 0, Phone.tap("back_button"));
		}
		assertTrue(shown(R.id.next_button));

		assertTrue(prefs.getBoolean("interactiveHelpActivated", false));
		assertTrue(Phone.tap("deactivate_button"));
		assertFalse(prefs.getBoolean("interactiveHelpActivated", true));
		assertTrue(shown(R.id.activate_button));
		assertTrue(Phone.tap("activate_button"));
		assertTrue(prefs.getBoolean("interactiveHelpActivated", false));
		assertTrue(shown(R.id.deactivate_button));
		assertTrue(Phone.tap("close_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);

		assertTrue("hint with the toggle on", playUntilHint(8));
		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.tap("menu_button"));
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.3);
		assertTrue(Phone.tap("menu_help"));
		Phone.pass(0.3);
		assertTrue(Phone.tap("deactivate_button"));
		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);
		// The same play as above, for twice as long as the hint took to come: no hint.
		assertFalse("hint with the toggle off", playUntilHint(6));

		// The view made again for a new activity on the third page goes on from there.
		assertTrue(HelpView.getInstance().findViewById(R.id.next_button).performClick());
		assertTrue(HelpView.getInstance().findViewById(R.id.next_button).performClick());
		HelpView recreated = HelpView.reCreateInstance();
		for (int i = 0; i < recreated.getChildCount(); i++) {
			if (recreated.getChildAt(i) instanceof HelpInteractiveButtonView) {
				assertEquals(View.INVISIBLE, recreated.getChildAt(i).getVisibility());
			}
		}
		assertTrue(recreated.findViewById(R.id.next_button).performClick());
		assertTrue(pageText(recreated).contains(PAGES[3]));
	}

	/** Starts a game, wakes the bird and lets it glide; says whether the hint came up. */
	private static boolean playUntilHint(double seconds) throws Exception {
		InteractiveHelp help = Play.newGame().getInteractiveHelp();
		// What InteractiveHelpPainter asks before it draws the hint.
		return Play.until(() -> {
			synchronized (GameView.getInstance().getPaintLock()) {
				return help.shouldShowHelp() && help.willLandOnDescendHill();
			}
		}, seconds);
	}

	private static boolean shown(int id) {
		return Phone.topView().findViewById(id).isShown();
	}

	/** The text the visible page draws; exactly one page is visible. */
	private static String pageText() {
		return pageText((ViewGroup) Phone.topView());
	}

	private static String pageText(ViewGroup help) {
		String text = null;
		for (int i = 0; i < help.getChildCount(); i++) {
			View page = help.getChildAt(i);
			if (page instanceof HelpBasedView && page.getVisibility() == View.VISIBLE) {
				assertNull("one page at a time", text);
				Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
				page.draw(canvas);
				ShadowCanvas drawn = Shadows.shadowOf(canvas);
				StringBuilder lines = new StringBuilder();
				for (int j = 0; j < drawn.getTextHistoryCount(); j++) {
					lines.append(drawn.getDrawnTextEvent(j).text).append('\n');
				}
				text = lines.toString();
			}
		}
		return text;
	}
}
