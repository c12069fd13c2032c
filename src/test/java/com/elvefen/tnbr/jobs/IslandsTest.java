package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.SceneListener;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.modes.single.view.scene.TinySceneField;
import com.elvefen.tnbr.modes.single.view.scene.painter.NextIslandSplashAnimator;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Passing the cliff brings the next-island splash, a new harder island and a faster
 * tornado. The bird is set near the cliff; the game does the island change.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandsTest {
	private final int[] splashFor = {0};

	@Test
	public void passingTheCliffBringsTheNextIsland() throws Exception {
		Phone.start();
		TinyScene scene = Play.newGame();
		GameView view = GameView.getInstance();
		Bird bird = scene.getGameObjects(0).getBird();
		Terrain terrain = scene.getGameObjects(0).getTerrain();
		Field field = TinySceneField.class.getDeclaredField("nextIslandSplashAnimator");
		field.setAccessible(true);
		NextIslandSplashAnimator splash = (NextIslandSplashAnimator) field.get(view.getSceneField());

		float speed;
		float cliffX;
		synchronized (view.getPaintLock()) {
			speed = tornadoSpeed(scene.getTornado(), bird);
			cliffX = terrain.getCliffX();
			scene.addListener(new SplashWatch(splash));
		}
		Play.passTheCliff(scene);
		assertEquals(2, splashFor[0]);
		assertEquals(2, terrain.getGeneratedIslandsCnt());
		assertNotEquals(cliffX, terrain.getCliffX());
		synchronized (view.getPaintLock()) {
			assertEquals(speed + 1, tornadoSpeed(scene.getTornado(), bird), 0.01f);
		}
		assertTrue(Play.until(() -> !splash.isDisplayed(), 3));
		assertTrue(Phone.topView() instanceof GameView);
		assertFalse(scene.isLevelOver());
	}

	/**
	 * The tornado's advance in one step from 50 m behind the bird, in m/s; it is put back after.
	 */
	private static float tornadoSpeed(Tornado tornado, Bird bird) {
		float x = tornado.getX();
		float probe = bird.getX() - 50;
		tornado.setXY(probe, tornado.getY());
		tornado.afterSimulationStep();
		float speed = (tornado.getX() - probe) * 60;
		tornado.setXY(x, tornado.getY());
		return speed;
	}

	/**
	 * Notes the island the splash is shown for, right after the game field heard of the change.
	 */
	private class SplashWatch implements SceneListener {
		private final NextIslandSplashAnimator splash;

		SplashWatch(NextIslandSplashAnimator splash) {
			this.splash = splash;
		}

		public void beforeIslandChange(int upcomingIslandNumber) {
			splashFor[0] = splash.isDisplayed() ? upcomingIslandNumber : -1;
		}

		public void onObjectAdded(SceneObject object) {
		}

		public void onIslandChange(float birdYShift) {
		}

		public void onWorldCleanUp() {
		}

		public void onHeroAlmostOvertaken() {
		}

		public void onLevelOver() {
		}
	}
}
