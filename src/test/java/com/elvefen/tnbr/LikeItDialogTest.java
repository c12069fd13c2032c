package com.elvefen.tnbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.dialog.LikeItDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Like It dialog: shown once four game starts are counted and it was not answered;
 * Like It and Dismiss stop it for good, Later only restarts the count. One method, because
 * CustomDialog keeps one builder on the first context it sees.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeItDialogTest {

	private MainActivity main;

	@Test
	public void thresholdAndChoices() throws Exception {
		main = AppEnv.start();
		startGames(3);
		assertNull("three starts", invoke());
		startGames(1);
		click(invoke(), AlertDialog.BUTTON_NEUTRAL, "Later");
		assertEquals(0, MyPersistence.getInstance().getInt(LikeItDialog.GAMES_START));
		assertNull("Later restarts the count", invoke());

		startGames(4);
		click(invoke(), AlertDialog.BUTTON_NEGATIVE, "Dismiss");
		startGames(4);
		assertNull("dismissed", invoke());
		assertFalse(LikeItDialog.wasShownInThisSession());

		MyPersistence.getInstance().set(LikeItDialog.LIKE_IT_DIALOG_SHOWN, false);
		click(invoke(), AlertDialog.BUTTON_POSITIVE, "Like It");
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Settings.getInstance().getMarketLink(), market.getDataString());
		startGames(4);
		assertNull("liked", invoke());
	}

	private void startGames(int count) {
		for (int i = 0; i < count; i++) {
			LikeItDialog.incGameStartAmt();
		}
	}

	/** The dialog the invoke opened, or null. */
	private AlertDialog invoke() {
		ShadowAlertDialog.reset();
		LikeItDialog.invoke();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void click(AlertDialog dialog, int button, String text) {
		assertNotNull(dialog);
		assertTrue(LikeItDialog.wasShownInThisSession());
		assertEquals(text, dialog.getButton(button).getText().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
