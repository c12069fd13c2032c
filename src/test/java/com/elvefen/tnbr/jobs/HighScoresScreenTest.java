/*
 * Plays a short game, saves its score by hand after pausing and leaving for the menu, and raises
 * the stored goal level; it then walks the three panels of the high-scores screen, resets after
 * the confirmation and checks that the table, the goal level and the drawn panels are emptied.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.model.FliedDistance;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.views.HighScoresView;
import com.elvefen.tnbr.view.views.highScores.BestStatsView;
import com.elvefen.tnbr.view.views.highScores.NestsHighScoreView;
import com.elvefen.tnbr.view.views.highScores.ScoresView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * High scores: the top ten, the best stats and the nest hill, and a reset after a
 * confirmation that empties the table and the goals.
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoresScreenTest {

	@Test
	public void theScreenShowsTheSavedScoreAndResetsAfterAConfirmation() throws Exception {
		Phone.start();
		Stats stats = Play.newGame().getStats();
		// Waits up to 10 seconds for some flown distance, which the best-stats panel later shows.
		assertTrue(Play.until(() -> stats.getDistance().get() > 0.5f, 10));
		// BACK pauses the game; its menu button then asks to leave, answered with Yes below.
		Phone.back();
		Phone.pass(0.3);
		// The played game's score is saved as a lost game saves it.
		HighScores.getInstance().saveScore(stats);
		Phone.tap("menu_button");
		Phone.tap("Yes");
		Phone.pass(0.3);
		// Goals reached so far: the nest one level up.
		MyPersistence.getInstance().set(AchievementManager.ACHIEVEMENT_LEVEL, 3);

		assertTrue(Phone.tap("menu_stats"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof HighScoresView);
		List<String> scores = drawn(ScoresView.class);
		// The score panel must show rank 1, the name it draws for the entry and the saved score.
		assertTrue(scores.toString(), scores.contains("1.") && scores.contains("Tiny bird")
				&& scores.contains(String.valueOf(stats.getScore())));

		assertTrue(Phone.tap("stats_button"));
		List<String> bests = drawn(BestStatsView.class);
		assertTrue(bests.toString(), bests.contains("BEST STATS")
				&& bests.contains(FliedDistance.format(stats.getDistance().get())));

		assertTrue(Phone.tap("nests_button"));
		assertEquals("the hill, two nests and the bird's", 4, drawn(NestsHighScoreView.class).size());

		assertTrue(Phone.tap("reset_button"));
		assertEquals("Reset all scores?", Play.message());
		// Still one row while the question is open, so only the Yes answer empties the table.
		assertEquals(1, HighScoreTable.getInstance().getAllSorted().getCount());
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.3);
		assertEquals(0, HighScoreTable.getInstance().getAllSorted().getCount());
		// The reset also clears the goal level set above, which drops the nest drawing by one
		// item.
		assertEquals(0, MyPersistence.getInstance().getInt(AchievementManager.ACHIEVEMENT_LEVEL));
		assertEquals("the hill, one nest and the bird's", 3, drawn(NestsHighScoreView.class).size());
		assertTrue(Phone.tap("scores_button"));
		assertFalse(drawn(ScoresView.class).contains("Tiny bird"));
	}

	/**
	 * What the shown panel of the given kind draws: its texts, and "bitmap" for each picture.
	 */
	private static List<String> drawn(Class<? extends View> panelClass) {
		ViewGroup screen = (ViewGroup) Phone.topView();
		View panel = null;
		// Keeps the last child of the given class; when none exists panel stays null and isShown
		// throws NullPointerException, failing the test.
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (panelClass.isInstance(screen.getChildAt(i))) {
				panel = screen.getChildAt(i);
			}
		}
		assertTrue(panelClass.getSimpleName() + " shown", panel.isShown());
		return Phone.drawn(panel);
	}
}
