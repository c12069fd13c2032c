/*
 * Checks how Stats scores and when it notifies. Points scale with ScoreMultiplier, and pep mode
 * doubles only cloud and glide points. The StatsChangeListener fires only at set moments,
 * including each whole second of pep time, with paused time left out. step() advances
 * Robolectric's clock and then calls update().
 */
package com.elvefen.tnbr.model;

import static org.junit.Assert.assertEquals;

import com.elvefen.tnbr.AppEnv;
import com.elvefen.tnbr.model.achievement.StatsChangeListener;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The score and the moments Stats tells the goals engine. The model package is
 * instrumented so that its clock is Robolectric's and pep time can be stepped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.elvefen.tnbr.model")
public class ScoreRulesTest {

	private final float[] heroX = {0};
	private final Hero hero = AppEnv.heroAt(heroX);
	private Stats stats;
	/**
	 * Counts the onStatsUpdated calls from the listener added before each test.
	 */
	private int notifications;

	@Before
	public void setUp() throws Exception {
		AppEnv.start();
		stats = new Stats(hero);
		stats.reset();
		stats.addListener(new StatsChangeListener() {
			public void onStatsUpdated() {
				notifications++;
			}
		});
	}

	@Test
	public void pointsTimesMultiplierAndPepDoublesGlidesAndCloudsOnly() {
		assertEquals(10, ScoreMultiplier.getInstance().get());
		final int[] popUps = new int[2];
		stats.setScoreListener(new ScoreChangeListener() {
			public void onCloudTouch(int pointsAdded) {
				popUps[0] = pointsAdded;
			}

			public void onPerfectSlide(int pointsAdded) {
				popUps[1] = pointsAdded;
			}
		});
		stats.onStarCollected();
		stats.onCloudTouch(null);
		stats.onPerfectGlide(null);
		// At x10 a star gives 100, a cloud 500 and a glide 250.
		assertEquals(100 + 500 + 250, stats.getScore());

		stats.onPepModeStarted(null);
		stats.onStarCollected();
		stats.onCloudTouch(null);
		stats.onPerfectGlide(null);
		// Pep mode keeps the star at 100 but doubles the cloud to 1000 and the glide to 500: 850 +
		// 1600 = 2450.
		assertEquals(850 + 100 + 1000 + 500, stats.getScore());
		assertEquals(1000, popUps[0]);
		assertEquals(500, popUps[1]);

		stats.onPepModeFinished(null);
		stats.onCloudTouch(null);
		// After pep mode ends, a cloud gives 500 again: 2950.
		assertEquals(2450 + 500, stats.getScore());

		// A nest-up raises the multiplier by 2; distance counts 0.1 m a unit, 5 points a metre.
		ScoreMultiplier.getInstance().updateScoreMultiplier();
		stats.onStarCollected();
		heroX[0] = 100;
		// At x12 a star gives 120, and 100 units are 10 m, which gives 10 × 5 × 12 = 600 points:
		// 3670 in all.
		assertEquals(2950 + 120 + 10 * 5 * 12, stats.getScore());
		// The multiplier is a shared singleton, so it is set back to 10 for the other tests.
		ScoreMultiplier.getInstance().reset();
		assertEquals(10, ScoreMultiplier.getInstance().get());
	}

	@Test
	public void statsNotifyOnlyAtTheirMoments() {
		for (int i = 1; i < 50; i++) {
			stats.onStarCollected();
		}
		assertEquals(0, notifications);
		stats.onStarCollected();
		assertEquals("the 50th star", 1, notifications);

		// 50 stars at x10 are 5000 points, a multiple of 1000.
		stats.update();
		assertEquals(2, notifications);
		stats.onCloudTouch(null);
		stats.onPerfectGlide(null);
		stats.onSpeedCoinCollected();
		stats.onPerfectGlidesOnFirstLandingOnIslandAmt();
		stats.onNextIsland();
		// The cloud, glide, speed coin, first-landing glides and next island each notify once: 2 +
		// 5 = 7.
		assertEquals(7, notifications);
		stats.update();
		stats.onBadLanding();
		stats.onWakeUpBird();
		assertEquals("5750 points and no event", 7, notifications);
	}

	@Test
	public void pepTimeNotifiesAtWholeSecondsAndLeavesPausesOut() {
		stats.onPepModeStarted(null);
		step(900);
		assertEquals(0, notifications);
		step(100);
		assertEquals("1.0 s", 1, notifications);
		step(50);
		// Pep time is now 1.3 s, which starts no new whole second.
		step(250);
		assertEquals(1, notifications);
		stats.onPaused();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		stats.onResume();
		// The 30 paused seconds don't count, so 1.3 + 0.7 gives 2.0 s.
		step(700);
		assertEquals("2.0 s", 2, notifications);
		assertEquals(2.0f, stats.getBestPepModeTime(), 0);
	}

	private void step(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		stats.update();
	}
}
