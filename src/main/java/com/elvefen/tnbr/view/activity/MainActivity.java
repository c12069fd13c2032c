/*
 * Hosts the game as a landscape Android activity built on the view stack of
 * ViewManagementActivity. On the first creation in a process it shows the game view under a splash
 * layout, then a background thread creates persistence, sound, the scene controller, game modes,
 * pause and game-over views and an optional banner before swapping the splash for the menu. The
 * static isInited flag, set last, lets later creations skip that work and only refresh the modes
 * and scene controller. Key presses, the quit dialog, store links and the start of single or
 * split-screen games are routed from here.
 */
package com.elvefen.tnbr.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.controller.SceneController;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.model.scene.SimulationParams;
import com.elvefen.tnbr.modes.GameMode;
import com.elvefen.tnbr.modes.GameModes;
import com.elvefen.tnbr.view.PushableView;
import com.elvefen.tnbr.view.dialog.CustomDialog;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.GameLostView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.PauseView;
import com.elvefen.tnbr.view.views.SplitGameLostView;
import com.elvefen.tnbr.view.views.SplitPauseView;

public class MainActivity extends ViewManagementActivity {
	private static final String QUIT_QUESTION = "Quit the game?";

	/**
	 * volatile so the value written by the init thread is seen by other threads; static so it
	 * survives the activity being recreated in the same process.
	 */
	private static volatile boolean isInited = false;
	
	/**
	 * Replaced on every onCreate, so it points to the most recently created activity.
	 */
	private static MainActivity instance;
	private static GameModes gameModes;
	
	private final DialogInterface.OnClickListener quitChoiceListener =
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit();
			}
		};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Each creation starts an analytics session; exit ends it.
		FlurryAgent.onStartSession(this, Settings.getInstance().getFlurryKey());

		if (!isInited) {
			pushView(GameView.getInstance());
			pushView(R.layout.splash);
			// Steps run in order: game objects first, then modes, views and banner; isInited
			// becomes true only after the menu is pushed, so once it is true getModes returns the
			// created modes.
			new Thread(new Runnable() {
				public void run() {
					initGameObjects();
					gameModes = new GameModes();
					initViews();
					initBanner();
					addBanner();
					pushView(MenuView.getInstance());
					closeView(R.layout.splash);
					isInited = true;
				}

			}).start();
		} else {
			// On a recreated activity the existing modes and scene controller are refreshed and
			// the banner is added to the new content view.
			gameModes.update();
			SceneController.getInstance().update();
			addBanner();
		}
	}

	private void initBanner() {
		 if(Settings.isBannerEnabled())
			 BannerView.createInstance();
	}

	/**
	 * addContentView touches the view hierarchy, which Android allows only on the UI thread, yet
	 * this is called from the init thread as well as from onCreate.
	 */
	private void addBanner() {
		if(Settings.isBannerEnabled()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					addContentView(BannerView.getInstance().getBanner(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			});
			
		}
	}

	private void initGameObjects() {
		MyPersistence.createInstance(this);
		SimulationParams.init();
		SoundManager.getInstance().init();
		// Looper.prepare throws if the thread already has a Looper; here it runs on a freshly
		// started thread, before the scene controller is created.
		Looper.prepare();
		SceneController.createInstance();
	}

	private void initViews() {
		PauseView.createInstance();
		SplitPauseView.createInstance();
		GameLostView.createInstance();
		SplitGameLostView.createInstance();
	}

	@Override
	protected void onStop() {
		SoundManager.getInstance().stopMusic();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameView.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameView.getInstance().onPause();
		SoundManager.getInstance().stopMusic();
	}

	/**
	 * Home opens the quit dialog and consumes the key; other keys go to the visible view first and
	 * reach default handling only if that view returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			askForClosingApp();
			res = true;
		} else {
			View view = getVisibleView();
			if (view != null) {
				res = view.onKeyDown(keyCode, event);
			}
			if (!res)
				res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * Errors become unchecked exceptions on the calling thread rather than being handled here.
	 */
	public void onError(String msg, Throwable e) {
		throw new RuntimeException(msg, e);
	}

	public void onError(String msg) {
		throw new RuntimeException(msg);
	}

	public void askForClosingApp() {
		CustomDialog.yesNoDialog(QUIT_QUESTION, quitChoiceListener);
	}

	public static MainActivity getInstance() {
		return instance;
	}

	public void likeIt() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(Settings.getInstance().getMarketLink())));
	}

	public void receiveFullVersion() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=com.elvefen.tnbr")));
	}

	/**
	 * Ends the analytics session started in onCreate before the base class exits.
	 */
	@Override
	public void exit() {
		FlurryAgent.onEndSession(this);
		super.exit();
	}

	public static boolean isInited() {
		return isInited;
	}
	
	public static GameModes getModes() {
		return gameModes;
	}

	public void runSingleGame() {
		runMode(gameModes.getSingleMode());
	}
	
	/**
	 * Prepares the mode, starts its level, then pushes the mode's view; that view must be a
	 * PushableView or the cast fails.
	 */
	private void runMode(GameMode gameMode) {
		gameMode.prepareForStartGame();
		SceneController.getInstance().execStartLevel(gameMode);
		getInstance().pushView((PushableView) gameMode.getView());
	}

	public void runSplitScreenGame() {
		runMode(gameModes.getSplitMode());		
	}
	
}
