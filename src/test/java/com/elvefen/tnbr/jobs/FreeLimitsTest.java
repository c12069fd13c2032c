package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;

import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.settings.FreeSettings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 15: once the island limit has been met, a start reminds the player of the full version;
 * finishing island 5 saves the score, offers the full version (market link) and closes the game.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeLimitsTest {

	@Test
	public void islandLimitEndsTheFreeGame() throws Exception {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(new FreeSettings().getPersistanceKey(), Context.MODE_PRIVATE)
				.edit().putBoolean("invoked_limited_version", true).commit();
		MainActivity activity = Phone.start();
		assertTrue(message().contains("free version"));
		Phone.tap("Later");
		Phone.pass(0.3);

		Phone.tap("menu_new_game");
		assertTrue(Play.until(() -> Phone.topView() instanceof GameView, 10));
		TinyScene scene = (TinyScene) GameView.getInstance().getScene();
		Phone.touch(MotionEvent.ACTION_DOWN);
		assertTrue(Play.until(scene.getGameObjects(0).getBird()::isAwake, 5));
		Phone.touch(MotionEvent.ACTION_UP);
		for (int island = 2; island <= 5; island++) {
			passCliff(scene, island);
		}
		long score = scene.getStats().getScore();
		synchronized (GameView.getInstance().getPaintLock()) {
			Bird bird = scene.getGameObjects(0).getBird();
			Terrain terrain = scene.getGameObjects(0).getTerrain();
			bird.setXY(terrain.getCliffX() + 1, terrain.getCliffY() + 2);
		}
		assertTrue(Play.until(() -> Phone.openDialog() != null, 5));
		assertTrue(message().contains("island 5"));
		assertTrue(Phone.topView() instanceof MenuView);
		assertEquals(5, HighScores.getInstance().getMaxIslandAmt());
		Cursor best = HighScoreTable.getInstance().getAllSorted();
		assertTrue(best.moveToFirst());
		assertTrue(best.getInt(1) >= score && score > 0);
		best.close();

		Phone.tap("Full Version");
		Phone.pass(0.3);
		Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.elvefen.tnbr", market.getDataString());
	}

	private static String message() {
		return Phone.openDialog() == null ? "" : Shadows.shadowOf(Phone.openDialog()).getMessage().toString();
	}

	private static void passCliff(TinyScene scene, int next) throws InterruptedException {
		synchronized (GameView.getInstance().getPaintLock()) {
			Bird bird = scene.getGameObjects(0).getBird();
			Terrain terrain = scene.getGameObjects(0).getTerrain();
			bird.setXY(terrain.getCliffX() + 1, terrain.getCliffY() + 2);
		}
		assertTrue(Play.until(() -> scene.getStats().getIslandNum() == next, 5));
	}
}
