package com.elvefen.tnbr.view.scene.painter;

/**
 * Base of the painters that draw what a model UniformDistributor spreads over the terrain.
 */
public abstract class UniformDistributorPainter {

	/**
	 * Terrain vertices searched left of the first drawn one, so that a sprite whose location lies
	 * just off the left edge but still reaches into view is drawn.
	 */
	private static final int START_INDEX_MARGIN = 5;

	protected int prepareStartIndex(int firstVisibleIndex) {
		return Math.max(0, firstVisibleIndex - START_INDEX_MARGIN);
	}
}
