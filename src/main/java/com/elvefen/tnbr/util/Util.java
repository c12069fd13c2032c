/*
 * Static helpers: loading numbered sprites into an array, splitting a packed colour into four
 * channels, and rounding integers down to a multiple.
 */
package com.elvefen.tnbr.util;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.view.Sprite;

public class Util {

    private Util() {

	}

	/**
	 * Looks up sprites named prefix plus index, e.g. prefix star fills star0, star1 and so on up
	 * to the array length.
	 */
	public static void fillArrayWithVGBitmaps(String imgPrefix, Sprite[] sprites) {
		for (int i = 0; i < sprites.length; i++) {
			String imgName = imgPrefix + i;
			sprites[i] = TextureManager.getInstance().getSprite(imgName);
		}
	}

	/**
	 * Fills res from the lowest byte up, so the top byte lands in res[0]; e.g. 0xFF000080 gives 1,
	 * 0, 0 and about 0.502.
	 */
	public static void RGBA2sRGBA(long rgba, float[] res) {
		for (int i = 0; i < 4; i++) {
			float octet = 0xFF & rgba;
			res[3 - i] = octet / 255;
			rgba = rgba >> 8;
		}
	}

	public static void RGBA2sRGBA(long rgba, int[] res) {
		for (int i = 0; i < 4; i++) {
			int octet = (int) (0xFF & rgba);
			res[3 - i] = octet;
			rgba = rgba >> 8;
		}
	}

	/**
	 * Integer division truncates toward zero, so 47 with delimiter 10 gives 40 and -47 gives -40.
	 */
	public static int rounded(int value, int delimiter) {
		return value / delimiter * delimiter;
	}

	/**
	 * Rounds milliseconds down to a multiple of delimiter, then to whole seconds, e.g. 12345 with
	 * 100 gives 12300, then 12.
	 */
	public static int roundedTime(int bestPepModeTimeInMS, int delimiter) {
		return bestPepModeTimeInMS / delimiter * delimiter / 1000;
	}
}
