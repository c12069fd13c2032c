package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.model.achievement.UnlockableAchievement;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.sqlite.AchievementTable;
import com.elvefen.tnbr.modes.single.view.scene.TinySceneField;
import com.elvefen.tnbr.modes.single.view.scene.painter.AchievementPainter;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.scene.painter.Painter;
import com.elvefen.tnbr.view.views.GoalsView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.NestsChangeLevelView;
import com.elvefen.tnbr.view.views.PauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * With goals 0 and 2 of the first group stored as done, reaching island 4 unlocks goal 1
 * during play with its pop-up; it is stored and ticked; leaving for the menu brings the nest-up
 * screen and the multiplier 10 -> 12; the nest-up screen closes by itself, and the goals screen
 * then shows the next group and X12. A touch on the nest-up screen skips to the new nest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GoalsTest {

	@Test
	public void goalUnlockedInPlayRaisesTheNest() throws Exception {
		Phone.start();
		AchievementTable goals = AchievementTable.getInstance();
		goals.update("0", 1);
		goals.update("2", 1);
		assertTrue(Play.until(() -> goals.isDone("0") && goals.isDone("2"), 5));
		assertEquals(10, ScoreMultiplier.getInstance().get());
		TinyScene scene = Play.newGame();
		for (int island = 2; island <= 4; island++) {
			Play.passTheCliff(scene);
		}
		assertTrue(Play.until(() -> goals.isDone("1"), 5));
		assertEquals("1", popUp().getId());

		Phone.back();
		assertTrue(Phone.topView() instanceof PauseView);
		Phone.tap("goals_button");
		assertEquals(3, count(drawn(), "achievement_yes"));
		Phone.tap("menu_button");
		Phone.pass(0.3);
		Phone.tap("Yes");
		assertTrue(Play.until(() -> Phone.topView() instanceof NestsChangeLevelView, 5));
		assertEquals(12, ScoreMultiplier.getInstance().get());
		assertTrue("the nest-up screen closes by itself", Play.until(() -> Phone.topView() instanceof MenuView, 5));

		Phone.tap("menu_goals");
		assertTrue(Play.until(() -> Phone.topView() instanceof GoalsView, 5));
		assertEquals(3, count(drawn(), "achievement_no"));
		assertTrue(Phone.drawn(Phone.topView()).contains("SCORE MULTIPLIER:  X12"));

		MainActivity.getInstance().pushView(NestsChangeLevelView.getInstance());
		assertTrue(Play.until(() -> Phone.topView() instanceof NestsChangeLevelView, 5));
		assertTrue(Phone.drawn(Phone.topView()).contains("SCORE MULTIPLIER:  X10"));
		Phone.touch(MotionEvent.ACTION_DOWN);
		assertTrue("a touch skips to the new nest", Phone.drawn(Phone.topView()).contains("SCORE MULTIPLIER:  X12"));
	}

	/**
	 * The goal the in-game pop-up slides down with, or null while it shows none.
	 */
	private static UnlockableAchievement popUp() throws Exception {
		Field painters = TinySceneField.class.getDeclaredField("customPainters");
		painters.setAccessible(true);
		for (Painter painter : (Painter[]) painters.get(GameView.getInstance().getSceneField())) {
			if (painter instanceof AchievementPainter) {
				Field shown = AchievementPainter.class.getDeclaredField("shouldPaint");
				Field goal = AchievementPainter.class.getDeclaredField("achievement");
				shown.setAccessible(true);
				goal.setAccessible(true);
				return (boolean) shown.get(painter) ? (UnlockableAchievement) goal.get(painter) : null;
			}
		}
		return null;
	}

	/**
	 * What the top view draws, as Robolectric's canvas records it.
	 */
	private static String drawn() throws InterruptedException {
		Phone.pass(0.3);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		Phone.topView().draw(canvas);
		return Shadows.shadowOf(canvas).getDescription();
	}

	private static int count(String text, String word) {
		return text.split(word, -1).length - 1;
	}
}
