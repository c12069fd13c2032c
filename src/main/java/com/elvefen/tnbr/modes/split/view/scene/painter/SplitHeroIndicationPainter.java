/*
 * Draws a progress bar with one marker per bird, placed by the bird's x within the terrain's game
 * area. The area's start and length are stored on each terrain rebuild; until the first rebuild
 * the length is 0 and nothing is drawn. bird1 gets the hero_shkala marker when its name is "hero";
 * otherwise the two marker sprites are swapped.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.TerrainRegenerateListener;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class SplitHeroIndicationPainter implements Painter,
		TerrainRegenerateListener {

	private static final int MARGINX = ScaleFactor
			.getWidthDependingScaledValue(30);
	private static final int MARGINY = ScaleFactor
			.getHeightDependingScaledValue(30);
	private static final int DEFAULT_OPACITY = 255;

	private final SceneViewport viewport;
	private Sprite indicationBitmap;
	private Sprite indicationHero1Bitmap;
	private Sprite indicationHero2Bitmap;
	private float hero1X;
	private float hero2X;
	private float hero1Y;
	private float hero2Y;
	private float indicationWidth;
	private Bird bird1;
	private Bird bird2;
	private float terrainLength = 0;
	private float terrainStart = 0;
	private final Terrain terrain;

	public SplitHeroIndicationPainter(Bird bird1, Bird bird2, Terrain terrain,
			SceneViewport viewport) {
		this.bird1 = bird1;
		this.bird2 = bird2;
		this.terrain = terrain;
		this.viewport = viewport;
		// Registers for rebuilds so terrainStart and terrainLength follow the current terrain.
		terrain.addListener(this);
		indicationBitmap = TextureManager.getInstance().getSprite("split_shkala");
		if (bird1.toString().equals("hero")) {
			indicationHero1Bitmap = TextureManager.getInstance().getSprite(
					"hero_shkala");
			indicationHero2Bitmap = TextureManager.getInstance().getSprite(
					"hero2_shkala");
		} else {
			indicationHero2Bitmap = TextureManager.getInstance().getSprite(
					"hero_shkala");
			indicationHero1Bitmap = TextureManager.getInstance().getSprite(
					"hero2_shkala");
		}
		// Each marker starts centred on the bar's left edge and sits below the bar by the bar's
		// height.
		hero1X = MARGINX - indicationHero1Bitmap.getHalfWidth();
		hero2X = MARGINX - indicationHero2Bitmap.getHalfWidth();
		hero1Y = MARGINY + indicationBitmap.getHeight();
		hero2Y = MARGINY + indicationBitmap.getHeight();
		indicationWidth = indicationBitmap.getWidth();
	}

	@Override
	public void onTerrainRebuild() {
		// The length is measured over the game area only, not the whole terrain.
		terrainLength = terrain.getGameAreaEndX() - terrain.getGameAreaStartX();
		terrainStart = terrain.getGameAreaStartX();
	}

	@Override
	public void paint(GL10 gl) {
		// A zero length means no rebuild has happened yet; the check also avoids dividing by zero.
		if (terrainLength != 0) {
			try {
				// dist = width*(x-start)/length, capped at the bar width. With width 200, start 0
				// and length 1000, x 250 gives 50 and x 1200 gives 240, capped to 200. No lower
				// cap is applied.
				float dist1 = (indicationWidth
						* (bird1.getX() - terrainStart) / terrainLength);
				dist1 = Math.min(dist1, indicationWidth);
				float dist2 = (indicationWidth
						* (bird2.getX() - terrainStart) / terrainLength);
				dist2 = Math.min(dist2, indicationWidth);
				indicationBitmap.drawDeScale(gl, MARGINX, MARGINY, 0,
						DEFAULT_OPACITY, viewport.getDeScale());
				// The bar is drawn first, then bird2's marker, so bird1's marker is drawn on top.
				indicationHero2Bitmap.drawDeScale(gl, hero2X + dist2, hero2Y,
						0, DEFAULT_OPACITY, viewport.getDeScale());
				indicationHero1Bitmap.drawDeScale(gl, hero1X + dist1, hero1Y,
						0, DEFAULT_OPACITY, viewport.getDeScale());
			} catch (RuntimeException e) {
				MainActivity.getInstance().onError(
						"SplitHeroIndicationPainter.paint", e);
			}
		}
	}

	@Override
	public void reset() {
	}

}
