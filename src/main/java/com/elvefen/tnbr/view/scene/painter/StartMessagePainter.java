/*
 * Draws the touch-to-start message centred on the display while the bird is on the nest, using a
 * position fixed once in the constructor.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class StartMessagePainter implements Painter {

	private Sprite startMessageBitmap;
	private int yPosition;
	private int xPosition;
	private Bird bird;

	public StartMessagePainter(Bird bird) {
		this.bird = bird;
		startMessageBitmap = TextureManager.getInstance().getSprite("touch_start_message");
		// Centres the sprite, e.g. a half display width of 400 and a sprite width of 300 gives x
		// 250.
		xPosition = SceneViewport.HALF_DISPLAY_WIDTH - startMessageBitmap.getWidth() / 2;
		yPosition = SceneViewport.HALF_DISPLAY_HEIGHT - startMessageBitmap.getHeight() / 2;
	}

	@Override
	public void paint(GL10 gl) {
		// The message disappears as soon as the bird leaves the nest.
		if (bird.isOnNest()) {
			startMessageBitmap.draw(gl, xPosition, yPosition, 0, 255, 1, true);
		}
	}

	@Override
	public void reset() {
	}

}
