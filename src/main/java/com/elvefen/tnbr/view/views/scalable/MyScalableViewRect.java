package com.elvefen.tnbr.view.views.scalable;

/**
 * A view's bounds in display pixels, already scaled: absolute left, top, right and bottom edges.
 */
public class MyScalableViewRect {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public MyScalableViewRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
