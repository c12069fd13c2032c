package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.TinyScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16 (menu and single game): the banner shows on the menu, hides on island 1 and shows again
 * from island 2. The split game needs the paid build and is left to the split-screen test.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void bannerHidesOnTheFirstIslandOnly() throws Exception {
		MainActivity activity = Phone.start();
		View banner = activity.findViewById(R.id.adView);
		assertTrue(banner.isShown());

		Phone.tap("menu_new_game");
		assertTrue(Play.until(() -> Phone.topView() instanceof GameView, 10));
		assertTrue(Play.until(() -> !banner.isShown(), 2));
		TinyScene scene = (TinyScene) GameView.getInstance().getScene();
		Phone.touch(MotionEvent.ACTION_DOWN);
		assertTrue(Play.until(scene.getGameObjects(0).getBird()::isAwake, 5));
		Phone.touch(MotionEvent.ACTION_UP);
		synchronized (GameView.getInstance().getPaintLock()) {
			Bird bird = scene.getGameObjects(0).getBird();
			Terrain terrain = scene.getGameObjects(0).getTerrain();
			bird.setXY(terrain.getCliffX() + 1, terrain.getCliffY() + 2);
		}
		assertTrue(Play.until(() -> scene.getStats().getIslandNum() == 2, 5));
		assertTrue(Play.until(banner::isShown, 2));
	}
}
