package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.views.AboutView;
import com.elvefen.tnbr.view.views.GoalsView;
import com.elvefen.tnbr.view.views.HelpView;
import com.elvefen.tnbr.view.views.HighScoresView;
import com.elvefen.tnbr.view.views.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Menu and quit: help, high scores, about and goals open from the menu and BACK brings the
 * menu back; BACK on the menu asks to quit, No stays, Yes exits the process.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuQuitTest {
	@Test
	public void screensAndQuit() throws Exception {
		Phone.start();
		String[] buttons = {"menu_help", "menu_stats", "menu_about", "menu_goals"};
		Class<?>[] screens = {HelpView.class, HighScoresView.class, AboutView.class, GoalsView.class};
		for (int i = 0; i < buttons.length; i++) {
			Class<?> screen = screens[i];
			assertTrue(Phone.tap(buttons[i]));
			assertTrue(buttons[i], Play.until(() -> screen.isInstance(Phone.topView()), 2));
			Phone.back();
			assertTrue(Play.until(() -> Phone.topView() instanceof MenuView, 2));
		}

		Phone.back();
		Phone.pass(0.1);
		assertEquals("Quit the game?", Play.message());
		assertTrue(Phone.tap("No"));
		Phone.pass(0.1);
		assertNull(Phone.openDialog());
		assertTrue(Phone.topView() instanceof MenuView);

		Phone.back();
		Phone.pass(0.1);
		assertEquals(Integer.valueOf(0), Play.tapAndStopExit("Yes"));
	}
}
