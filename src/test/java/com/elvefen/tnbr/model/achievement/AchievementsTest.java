package com.elvefen.tnbr.model.achievement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;

import com.elvefen.tnbr.AppEnv;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.util.ThreadedExecutor;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.activity.ViewManagementActivity;
import com.elvefen.tnbr.view.views.NestsChangeLevelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Goals: only the active group of three unlocks, each goal once; update() raises the
 * nest and the multiplier by 2 only when the whole group is done; reset starts over. The nest-up
 * screen is pushed on MainActivity, so its layout is given one (the game is not started).
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	private final Hero hero = new Hero() {
		public float getX() {
			return 0;
		}

		public float getY() {
			return 0;
		}

		public boolean isActive() {
			return true;
		}
	};

	@Test
	public void groupsOfThreeNestUpAndReset() throws Exception {
		MainActivity main = AppEnv.start();
		java.lang.reflect.Field layout = ViewManagementActivity.class.getDeclaredField("mainLayout");
		layout.setAccessible(true);
		layout.set(main, new AbsoluteLayout(main));
		DisplayResolution.setWidth(800);
		DisplayResolution.setHeight(480);
		TextureManager.getInstance().load();

		AchievementManager manager = AchievementManager.getInstance();
		final List<String> unlocked = new ArrayList<String>();
		manager.addListener(new AchievementUnlockedListener() {
			public void onAchievementUnlocked(UnlockableAchievement achievement) {
				unlocked.add(achievement.getId());
			}
		});
		Stats stats = new Stats(hero);
		stats.reset();
		manager.setStats(stats);
		stats.addListener(manager);
		assertActive(manager, "0", "1", "2");

		stats.onCloudTouch(null);
		for (int i = 0; i < 100; i++) {
			stats.onStarCollected();
		}
		for (int i = 1; i < 4; i++) {
			stats.onNextIsland();
		}
		drain();
		manager.update();
		assertEquals("goal 3 (a cloud) is not active yet", "[0, 1]", unlocked.toString());
		assertEquals(10, ScoreMultiplier.getInstance().get());
		for (int i = 0; i < 9; i++) {
			stats.onPerfectGlide(null);
		}
		assertEquals("[0, 1, 2]", unlocked.toString());

		drain();
		manager.update();
		assertEquals(12, ScoreMultiplier.getInstance().get());
		assertEquals(1, AchievementManager.getLevelNumber());
		assertTrue(main.isOnTop(NestsChangeLevelView.getInstance()));
		assertActive(manager, "3", "4", "5");
		assertArrayEquals(new boolean[3], manager.getAchievementsStatuses());
		drain();
		manager.update();
		assertEquals("one nest-up a group", 12, ScoreMultiplier.getInstance().get());

		drain();
		manager.reset();
		assertEquals(10, ScoreMultiplier.getInstance().get());
		assertEquals(0, AchievementManager.getLevelNumber());
		assertActive(manager, "0", "1", "2");
		assertArrayEquals(new boolean[3], manager.getAchievementsStatuses());
	}

	/**
	 * Done goals are written to the table on the executor's thread, in order, and update() reads
	 * them back, so the writes are let finish first, as they do in play.
	 */
	private void drain() throws InterruptedException {
		final CountDownLatch written = new CountDownLatch(1);
		ThreadedExecutor.getInstance().execute(new Runnable() {
			public void run() {
				written.countDown();
			}
		});
		assertTrue(written.await(10, TimeUnit.SECONDS));
	}

	private void assertActive(AchievementManager manager, String... ids) {
		UnlockableAchievement[] active = manager.getAchievements();
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], active[i].getId());
		}
	}
}
