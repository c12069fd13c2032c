package com.elvefen.tnbr.view;

/**
 * The visible part of the scene, from (0, 0) to (width, height) in unscaled screen pixels, edges
 * included.
 */
public class VisibleRect {

	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean contains(int x, int y) {
		return x >= 0 && x <= width && y >= 0 && y <= height;
	}
}
