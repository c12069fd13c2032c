/*
 * Rebuilds the views after the activity is recreated. recreateAll asks each singleton view class
 * for a fresh instance, and recreatedInstance lets a caller swap an old view it still holds, such
 * as one on the view stack, for the current instance of that view's class.
 */
package com.elvefen.tnbr.view;

import android.view.View;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.view.scene.GameView;
import com.elvefen.tnbr.view.views.AboutView;
import com.elvefen.tnbr.view.views.GameLostView;
import com.elvefen.tnbr.view.views.GoalsView;
import com.elvefen.tnbr.view.views.HelpView;
import com.elvefen.tnbr.view.views.HighScoresView;
import com.elvefen.tnbr.view.views.MenuView;
import com.elvefen.tnbr.view.views.NestsChangeLevelView;
import com.elvefen.tnbr.view.views.PauseView;
import com.elvefen.tnbr.view.views.SplitBuyView;
import com.elvefen.tnbr.view.views.SplitGameLostView;
import com.elvefen.tnbr.view.views.SplitPauseView;

/**
 * Rebuilds the singleton views on the new activity after the old one was destroyed, and maps an
 * old view on the stack to the instance that replaces it.
 */
public final class ViewInstanceRecriator {

	/**
	 * The class has only static methods, and the private constructor keeps it from being
	 * instantiated.
	 */
	private ViewInstanceRecriator() {
	}

	public static void recreateAll() {
		GameView.reCreateInstance();
		// The banner view is recreated only when banners are enabled in Settings;
		// recreatedInstance has no branch for it, so a banner passed there comes back unchanged.
		if (Settings.isBannerEnabled()) {
			BannerView.reCreateInstance();
		}
		MenuView.reCreateInstance();
		PauseView.reCreateInstance();
		GameLostView.reCreateInstance();
		SplitPauseView.reCreateInstance();
		SplitGameLostView.reCreateInstance();
		HelpView.reCreateInstance();
		HighScoresView.reCreateInstance();
		GoalsView.reCreateInstance();
		AboutView.reCreateInstance();
		NestsChangeLevelView.reCreateInstance();
		SplitBuyView.reCreateInstance();
	}

	/**
	 * Returns the old view itself when it is none of the recreated ones.
	 */
	public static View recreatedInstance(View old) {
		// The first matching class wins, so a view that is an instance of several listed classes
		// maps to the earliest one in this chain.
		if (old instanceof GameView) {
			return GameView.getInstance();
		} else if (old instanceof MenuView) {
			return MenuView.getInstance();
		} else if (old instanceof PauseView) {
			return PauseView.getInstance();
		} else if (old instanceof GameLostView) {
			return GameLostView.getInstance();
		} else if (old instanceof SplitPauseView) {
			return SplitPauseView.getInstance();
		} else if (old instanceof SplitGameLostView) {
			return SplitGameLostView.getInstance();
		} else if (old instanceof HelpView) {
			return HelpView.getInstance();
		} else if (old instanceof HighScoresView) {
			return HighScoresView.getInstance();
		} else if (old instanceof GoalsView) {
			return GoalsView.getInstance();
		} else if (old instanceof AboutView) {
			return AboutView.getInstance();
		} else if (old instanceof NestsChangeLevelView) {
			return NestsChangeLevelView.getInstance();
		} else if (old instanceof SplitBuyView) {
			return SplitBuyView.getInstance();
		}
		// Any other view, including null, falls through and is returned as given.
		return old;
	}
}
