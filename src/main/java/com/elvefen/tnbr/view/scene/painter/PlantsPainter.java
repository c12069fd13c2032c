/*
 * Draws the plants that fall within a range of terrain decoration indices, placing the plant
 * sprite over the terrain vertex that each plant reports. The plants model gets its search start
 * and end before iteration, then getNext is called until it returns the not-found marker or a
 * plant lies past the last index. Runtime errors are reported to the main activity rather than
 * thrown out of the render call.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.model.decorations.Plants;
import com.elvefen.tnbr.model.decorations.ReusablePlant;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class PlantsPainter extends UniformDistributorPainter {

	private Plants plants;
	private TerrainPainter terrainPainter;
	private SceneViewport viewport;

	public PlantsPainter(TerrainPainter terrainPainter, Plants plants, SceneViewport viewport) {
		this.plants = plants;
		this.terrainPainter = terrainPainter;
		this.viewport = viewport;
	}

	private Sprite getPlantBitmap() {
		return Appearance.getInstance().getPlantBitmap(plants.getType());
	}

	public void paint(GL10 gl, int firstDecorationIndex, int lastDecorationIndex) {
		try {
			// Both search bounds must be set before the first getNext, because the iteration reads
			// them.
			int startSearchIndex = prepareStartIndex(firstDecorationIndex);
			plants.updateStartSearchTerrainIndex(startSearchIndex);
			plants.updateEndSearchOnTerrainIndex(lastDecorationIndex);
			ReusablePlant plant = plants.getNext();
			// A null first result skips drawing; the loop itself stops on the not-found marker,
			// which is a different value.
			if (plant != null) {

				// The sprite and its size are fetched once per paint and reused for every plant.
				Sprite plantBitmap = getPlantBitmap();
				int bitmapHeight = plantBitmap.getHeight();
				int bitmapHalfWidth = plantBitmap.getWidth() / 2;

				while (plant != Plants.NOT_FOUND_NEXT_PLANT) {
					int plantX = terrainPainter.getVertexX(plant.getFoundLocationIndex()) - bitmapHalfWidth;
					// plantY is vertexY - h + h * visibility: with height 40, visibility 1 gives
					// vertexY and 0.5 gives vertexY - 20.
					int plantY = (int) (terrainPainter.getVertexY(plant.getFoundLocationIndex()) - bitmapHeight + bitmapHeight * plant
							.getVisibility());

					// The plant is drawn if either its far corner or its origin corner lies inside
					// the viewport.
					if (viewport.isVisible(plantX + plantBitmap.getWidth(), plantY + plantBitmap.getHeight())
							|| (viewport.isVisible(plantX, plantY))) {
						plantBitmap.draw(gl, plantX, plantY);
					}
					// The check follows the draw, so the first plant beyond lastDecorationIndex is
					// still drawn before the loop ends.
					if (plant.getFoundLocationIndex() > lastDecorationIndex) {
						break;
					}
					plant = plants.getNext();
				}
			}

		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("PlantsPainter.paint", e);
		}
	}

}
