/*
 * Starts one single-player game from the menu and follows its bird and stats through Phone touches
 * and Play waits. It checks that the bird stays put before a touch, that touches set it flying,
 * and that the score keeps pace with the distance scaled by ScoreMultiplier.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A single game: new game from the menu, the bird asleep in its nest until touched, a touch
 * wakes it and it dives, a release lets it glide, and the score grows with the distance flown.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {

	@Test
	public void theBirdWakesOnTouchAndTheScoreGrowsWithTheDistance() throws Exception {
		Phone.start();
		assertTrue(Phone.tap("menu_new_game"));
		Phone.pass(0.5);
		assertTrue(Phone.topView() instanceof GameView);
		TinyScene scene = (TinyScene) GameView.getInstance().getScene();
		Bird bird = scene.getGameObjects(0).getBird();
		Stats stats = scene.getStats();

		float nestX = bird.getX();
		Phone.pass(1);
		assertTrue("asleep in its nest, the start message shown", bird.isOnNest());
		// The bird may not drift from the nest by more than 0.01.
		assertEquals(nestX, bird.getX(), 0.01f);
		assertEquals(0, stats.getScore());

		Phone.touch(MotionEvent.ACTION_DOWN);
		assertTrue("a touch wakes the bird", Play.until(() -> !bird.isOnNest(), 2));
		// A second press is held for half a second before the release.
		Phone.touch(MotionEvent.ACTION_DOWN);
		Phone.pass(0.5);
		Phone.touch(MotionEvent.ACTION_UP);
		assertTrue("the bird flies on", Play.until(() -> stats.getDistance().get() > 1, 15));
		assertTrue(bird.getX() > nestX + 10);
		assertFalse(scene.isPaused());
		long score;
		float distance;
		// Both values are read under the paint lock so that the pair compared below belongs
		// together.
		synchronized (GameView.getInstance().getPaintLock()) {
			score = stats.getScore();
			distance = stats.getDistance().get();
		}
		// The score must be at least five per unit of distance times the multiplier. For example,
		// distance 2.5 with multiplier 10 needs a score of at least 125.
		assertTrue("score " + score + " from distance " + distance,
				score >= (long) (distance * 5 * ScoreMultiplier.getInstance().get()));
		assertTrue("the score grows as it flies", Play.until(() -> stats.getScore() > score, 5));
	}
}
