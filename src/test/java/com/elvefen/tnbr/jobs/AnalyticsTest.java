/*
 * Plays one game to a loss and quits, reading the lines FlurryAgent.LOG collects at each step: the
 * first must open a session, the newest after the loss must be the game-lost event with its
 * parameters, and the last after quitting must end the session.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.start.Phone;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Analytics: the session start at the start, the game-lost statistics when a game is
 * lost, and the session end when the player quits.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void theSessionAndTheLostGameAreLogged() throws Exception {
		Phone.start();
		assertTrue(FlurryAgent.LOG.toString(), FlurryAgent.LOG.get(0).startsWith("startSession "));

		Play.loseTheGame(Play.newGame());
		String lost = lastLine();
		assertTrue(lost, lost.startsWith("event game_lost_statistics_from_v1_5 "));
		// Only island_number carries a value; the other names are checked with nothing after the
		// equals sign, so any value passes.
		for (String param : new String[] {"island_number=1", "perfect_glides=", "cloud_touches=",
				"coin_collected=", "longest_pep_time=", "flied_distance=", "being_in_pep_mode_times="}) {
			assertTrue(lost, lost.contains(param));
		}

		Phone.tap("gamelost_menu_button");
		Phone.pass(0.3);
		Phone.back();
		assertTrue(Play.message().startsWith("Quit the game?"));
		Play.tapAndStopExit("Yes");
		assertTrue(FlurryAgent.LOG.toString(), lastLine().equals("endSession"));
	}

	private static String lastLine() {
		// Holds the FlurryAgent class monitor while reading both the size and the element at size
		// - 1; on an empty log get(-1) throws.
		synchronized (FlurryAgent.class) {
			return FlurryAgent.LOG.get(FlurryAgent.LOG.size() - 1);
		}
	}
}
