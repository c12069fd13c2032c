/*
 * Loads the komikax typeface from assets once, on the first getInstance call, and shares it; the
 * private constructor keeps creation behind getInstance.
 */
package com.elvefen.tnbr.view;

import android.graphics.Typeface;

import com.elvefen.tnbr.Shared;

public class GameFont {
	private static GameFont instance;

	private Typeface typeFace;

	private GameFont() {
		typeFace = Typeface.createFromAsset(Shared.context().getAssets(), "fonts/komikax.ttf");
	}

	public Typeface getTypeface() {
		return typeFace;
	}

	public static GameFont getInstance() {
		if (instance == null) {
			instance = new GameFont();
		}
		return instance;
	}

}
