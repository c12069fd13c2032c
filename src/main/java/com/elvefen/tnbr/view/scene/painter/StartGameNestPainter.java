/*
 * Draws the starting nest at the hero's start position and, while the bird is not awake, the
 * bird-in-nest sprite over it, both at 0.614 scale. Positions are recomputed every frame from the
 * scene's hero start coordinates, so the nest follows the viewport. Once the nest's right edge has
 * moved to x ≤ 0, the check at the top of paint fails and positions stop updating, so the nest is
 * never drawn again until reset puts the position back to zero.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.view.Nests;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class StartGameNestPainter implements Painter {

	private Sprite nestBitmap;
	private Sprite birdNestBitmap;
	private int nestStartXPosition;
	private int nestStartYPosition;
	private int birdNestStartXPosition;
	private int birdNestStartYPosition;
	private Bird bird;
	private static final float SCALE = 0.614f;
	private static final int OPACITY = 255;
	private static final int NEST_MARGIN_X = Positioner.getHeightDependingValue(5);
	private static final int BIRD_NEST_MARGIN_X = Positioner.getHeightDependingValue(8);
	private static final int BIRD_NEST_MARGIN_Y = Positioner.getHeightDependingValue(2);

	private SceneViewport viewport;

	public StartGameNestPainter(Bird bird, SceneViewport viewport) {
		this.bird = bird;
		this.viewport = viewport;

		String slot = bird.toString();
		// "hero2" gets its own nest sprite; any other toString value gets the default one.
		if (slot.equals("hero2")) {
			birdNestBitmap = TextureManager.getInstance().getSprite("hero2_nest");
		} else
			birdNestBitmap = TextureManager.getInstance().getSprite("hero_nest");

		// Loaded here so that paint's first width check has a sprite to measure.
		nestBitmap = Nests.getInstance().getCurrentNest();

		nestStartXPosition = 0;
		nestStartYPosition = 0;
	}

	@Override
	public void paint(GL10 gl) {

		// Compares with the unscaled width, though the nest is drawn at 0.614 scale.
		if (nestStartXPosition + nestBitmap.getWidth() > 0) {

			// Fetched again each frame so a change of current nest shows at once.
			nestBitmap = Nests.getInstance().getCurrentNest();
			nestStartXPosition = viewport.mapMetersXToPX(bird.getScene().getHeroStartX() - Bird.RADIUS) - NEST_MARGIN_X;
			// Raised by half the scaled nest height above the hero's bottom edge.
			nestStartYPosition = viewport.mapMetersYToPX(bird.getScene().getHeroStartY() - Bird.RADIUS)
					- (int) (nestBitmap.getHalfHeight() * SCALE);

			nestBitmap.draw(gl, nestStartXPosition, nestStartYPosition, 0, OPACITY, SCALE, false);

			if (!bird.isAwake()) {
				birdNestStartXPosition = viewport.mapMetersXToPX(bird.getScene().getHeroStartX() - Bird.RADIUS) - BIRD_NEST_MARGIN_X;
				// Anchored to the hero's start Y itself, unlike the nest, which uses Y minus the
				// radius.
				birdNestStartYPosition = viewport.mapMetersYToPX(bird.getScene().getHeroStartY())
						- (int) (birdNestBitmap.getHalfHeight() * SCALE) - BIRD_NEST_MARGIN_Y;
				birdNestBitmap.draw(gl, birdNestStartXPosition, birdNestStartYPosition, 0, OPACITY, SCALE, false);
			}
		}
	}

	@Override
	public void reset() {
		nestStartXPosition = 0;
		nestStartYPosition = 0;
	}

}
