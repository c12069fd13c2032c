package com.elvefen.tnbr.view.scene.painter;

import javax.microedition.khronos.opengles.GL10;

/**
 * One layer of the scene or of the HUD, drawn on the GL thread every frame.
 */
public interface Painter {

	void paint(GL10 gl);

	/**
	 * Forgets what the painter kept of the last scene.
	 */
	void reset();
}
