/*
 * Switches the running app to the paid settings by reflection, then runs a split-screen race from
 * the menu through the split pause screen to the results screen. Touches go straight to the game
 * view, and taps and waits go through Phone and Play. The two birds come from game objects 0 and 1
 * of one SplitScene and are kept across the restart, so the later checks depend on the restart
 * reusing these bird objects. The finish is forced by placing both birds near the cliff under the
 * paint lock. The results are read from Robolectric bitmap descriptions and from the view's
 * private times field.
 */
package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.SplitScene;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.settings.PaidSettings;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.SplitGameLostView;
import com.elvefen.tnbr.view.views.SplitPauseView;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * The split-screen race of the paid build: the countdown wakes both birds, the split pause
 * resumes, restarts and exits after confirmations, and the first bird over the cliff wins: the
 * results show it won, on the pedestal's first place, with the shorter time.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitRaceTest {

	@Test
	public void theFirstBirdOverTheCliffWinsTheRace() throws Exception {
		Phone.start();
		// The paid build, by the test alone: Settings picked its instance from the package name.
		Field settings = Settings.class.getDeclaredField("settings");
		settings.setAccessible(true);
		// The field is static, so it is set with a null target.
		settings.set(null, new PaidSettings());

		// The wall clock is read before the tap so the countdown's length can be measured
		// afterwards.
		long tapped = System.currentTimeMillis();
		assertTrue(Phone.tap("menu_split_screen_mod"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof GameView);
		SplitScene scene = (SplitScene) GameView.getInstance().getScene();
		Bird player1 = scene.getGameObjects(0).getBird();
		Bird player2 = scene.getGameObjects(1).getBird();
		// Different toString results show that the two game objects hold distinct birds.
		assertNotEquals(player1.toString(), player2.toString());

		// The countdown ignores a finger; at its end both birds wake.
		touchLeftHalf(MotionEvent.ACTION_DOWN);
		Phone.pass(1);
		touchLeftHalf(MotionEvent.ACTION_UP);
		// A second of finger down and up has woken neither bird.
		assertFalse(player1.isAwake() || player2.isAwake());
		assertTrue(Play.until(() -> player1.isAwake() && player2.isAwake(), 4));
		// At least 3000 ms pass between the tap and both birds being awake.
		assertTrue(System.currentTimeMillis() - tapped >= 3000);

		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof SplitPauseView);
		assertTrue(scene.isPaused());
		assertTrue(Phone.tap("resume_split_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof GameView);
		float x = player1.getX();
		// The bird must move more than 1 past the position read after resume, within three
		// seconds.
		assertTrue(Play.until(() -> player1.getX() > x + 1, 3));

		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.tap("restart_split_button"));
		assertTrue(Play.message().startsWith("Start new game?"));
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof GameView);
		assertFalse("a new race, the birds back before the countdown", player1.isAwake());
		// The restart puts player 1 back behind where it was during the first run.
		assertTrue(player1.getX() < x);
		assertTrue(Play.until(() -> player1.isAwake() && player2.isAwake(), 4));

		// Near the finish, player 2 ahead; the program takes it from there.
		synchronized (GameView.getInstance().getPaintLock()) {
			Terrain terrain = scene.getTerrain();
			// Both birds sit 1 above the cliff edge, player 1 at 8 before it and player 2 at 2
			// before it. At 15 along x, player 2's lead of 6 is about 0.4 s.
			player1.setXY(terrain.getCliffX() - 8, terrain.getCliffY() + 1);
			player2.setXY(terrain.getCliffX() - 2, terrain.getCliffY() + 1);
			player1.getBody().setLinearVelocity(new Vec2(15, 2));
			player2.getBody().setLinearVelocity(new Vec2(15, 2));
		}
		assertTrue(Play.until(() -> Phone.topView() instanceof SplitGameLostView, 6));
		// The description of a Robolectric bitmap names the resource it was decoded from, so the
		// drawable's name tells lost from won.
		assertTrue(image(R.id.split_game_lost_status1).contains("drawable/lost"));
		assertTrue(image(R.id.split_game_lost_status2).contains("drawable/won"));
		String pedestal = image(R.id.split_game_lost_pedestal1);
		// On the pedestal image, first place means player 2's hero resource appears earlier in the
		// description than player 1's.
		assertTrue("player 2 on first place: " + pedestal,
				pedestal.indexOf("drawable/hero2_0_1") < pedestal.indexOf("drawable/hero_0_1"));
		Field timesField = SplitGameLostView.class.getDeclaredField("times");
		timesField.setAccessible(true);
		int[] times = (int[]) timesField.get(Phone.topView());
		// Times are in tenths, with index 1 for player 2. Its time must be positive and shorter
		// than player 1's.
		assertTrue("tenths " + times[0] + ", " + times[1], 0 < times[1] && times[1] < times[0]);

		// The results screen restarts straight away, and BACK then leads to the split pause
		// screen, whose close asks for confirmation.
		assertTrue(Phone.tap("restart_split_lost_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof GameView);
		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.tap("close_split_button"));
		assertTrue(Play.message().startsWith("Exit to main menu?"));
		assertTrue(Phone.tap("Yes"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);
	}

	private static void touchLeftHalf(int action) {
		long now = SystemClock.uptimeMillis();
		// Each call stamps the event with its own current uptime, at (200, 240).
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(now, now, action, 200, 240, 0));
	}

	/** What the image of the top view was made from. */
	private static String image(int id) {
		ImageView view = Phone.topView().findViewById(id);
		assertTrue(view.isShown());
		// The cast requires the image to be a BitmapDrawable; the shadow's description is what the
		// bitmap was made from.
		return Shadows.shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
	}
}
