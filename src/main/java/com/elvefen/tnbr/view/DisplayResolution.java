package com.elvefen.tnbr.view;

/**
 * The display size in px and its halves. ViewManagementActivity.onCreate sets it before any class
 * that reads it in a static initialiser is loaded.
 */
public final class DisplayResolution {

	private static int width;
	private static int height;
	private static int halfWidth;
	private static int halfHeight;

	private DisplayResolution() {
	}

	public static void setWidth(int width) {
		DisplayResolution.width = width;
		halfWidth = width / 2;
	}

	public static void setHeight(int height) {
		DisplayResolution.height = height;
		halfHeight = height / 2;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public static int getHalfWidth() {
		return halfWidth;
	}

	public static int getHalfHeight() {
		return halfHeight;
	}
}
