package com.elvefen.tnbr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.hillgenerator.HillGeneratorSettings;
import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Island generation: for every difficulty level the island fits the vertex arrays Terrain
 * sizes for it, runs strictly left to right from its start point, keeps its hills under the cap
 * HillRandomizer sets and puts the game area before the cliff.
 * The island's look (Appearance) comes from the texture atlases, so they are loaded first.
 */
@RunWith(RobolectricTestRunner.class)
public class TerrainTest {

	private static final float H = SceneMetrics.DISPLAY_HEIGHT_METERS;

	@Test
	public void everyIslandStaysInItsBounds() {
		Shared.context(RuntimeEnvironment.getApplication());
		TextureManager.getInstance().load();
		float maxY = H * 1.2f + H * 0.06f;
		for (int run = 0; run < 20; run++) {
			Terrain terrain = new Terrain();
			for (int island = 0; island < 8; island++) {
				terrain.regenerateVertices();
				String at = "run " + run + ", island " + island;
				int count = terrain.cntVertices();
				assertTrue(at, count <= HillGeneratorSettings.VERTICES_LENGTH);
				assertEquals(at, HillGeneratorSettings.FIRST_ISLAND_X_POINT, terrain.getVertexX(0), 0);
				for (int i = 1; i < count; i++) {
					assertTrue(at + ", vertex " + i, terrain.getVertexX(i) > terrain.getVertexX(i - 1));
					assertTrue(at + ", vertex " + i + " y " + terrain.getVertexY(i), terrain.getVertexY(i) <= maxY);
				}
				for (int i = 1; i < terrain.getLeadVerticesLength(); i++) {
					assertTrue(at, terrain.getLeadIndex(i) >= terrain.getLeadIndex(i - 1));
					assertTrue(at, terrain.getLeadIndex(i) < count);
				}
				assertEquals(at, terrain.getLength(), terrain.getVertexX(count - 1), 0);
				assertTrue(at, terrain.getGameAreaStartX() >= 0);
				assertTrue(at, terrain.getGameAreaStartX() < terrain.getGameAreaEndX());
				assertTrue(at, terrain.getGameAreaEndX() < terrain.getCliffX());
				assertTrue(at, terrain.getCliffX() < terrain.getLength());
			}
		}
	}
}
