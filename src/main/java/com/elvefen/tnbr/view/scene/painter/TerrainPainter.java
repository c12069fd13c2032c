package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.model.BezierTinyHill;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.TerrainRegenerateListener;
import com.elvefen.tnbr.model.hillgenerator.HillGeneratorSettings;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.view.BezierPath;
import com.elvefen.tnbr.view.HillBezierPath;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the visible part of the island: the plants, the hills filled with the hill texture, and
 * their outline. Each frame it tells the viewport which terrain vertices are drawn.
 */
public class TerrainPainter implements Painter, TerrainRegenerateListener {

	/**
	 * Hill curves that fit on the widest screen, at the smallest scale of 0.45: each curve spans at
	 * least one hill segment.
	 */
	private static final int MAX_CURVES = (int) (SceneViewport.DISPLAY_WIDTH / 0.45f
			* SceneMetrics.METERS_PER_PIXEL / HillGeneratorSettings.HILL_SEGMENT_WIDTH) + 3;
	private static final int STROKE_WIDTH = Positioner.getHeightDependingValue(3);

	private Terrain terrain;
	private SceneViewport viewport;
	private PlantsPainter plantsPainter;
	private HillBezierPath hillPath;
	private BezierPath strokePath;
	/**
	 * Set for each new island. The texture is made at the next paint, on the GL thread, once the
	 * island's appearance is chosen.
	 */
	private boolean textureOutdated = true;

	public TerrainPainter(Terrain terrain, SceneViewport viewport) {
		this(terrain, viewport, 0);
	}

	public TerrainPainter(Terrain terrain, SceneViewport viewport, int plantsNum) {
		this.terrain = terrain;
		this.viewport = viewport;
		plantsPainter = new PlantsPainter(this, terrain.getPlants(plantsNum), viewport);
		hillPath = new HillBezierPath(MAX_CURVES, viewport);
		strokePath = new BezierPath(MAX_CURVES);
		strokePath.setStrokeWidth(STROKE_WIDTH);
		terrain.addListener(this);
	}

	@Override
	public void onTerrainRebuild() {
		textureOutdated = true;
	}

	@Override
	public void paint(GL10 gl) {
		try {
			if (textureOutdated) {
				textureOutdated = false;
				hillPath.update(gl);
			}
			updateDrawnVertexIndexes();
			// Plants come first, so the hills hide the part of them that is in the ground.
			plantsPainter.paint(gl, viewport.getFirstDrawnVertexIndex(), viewport.getLastDrawnVertexIndex());
			fillPaths();
			// The texture alone colours the hills.
			hillPath.draw(gl, 0);
			strokePath.draw(gl, Appearance.getInstance().getStrokeColor());
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("TerrainPainter.paint", e);
		}
	}

	/**
	 * The first drawn vertex is the last one at or left of the screen's left edge, the last drawn
	 * is the first one at or right of its right edge, so the hills reach past both edges.
	 */
	private void updateDrawnVertexIndexes() {
		int lastIndex = terrain.getLastGeneratedIndex();
		int first = Math.min(viewport.getFirstDrawnVertexIndex(), lastIndex);
		while (first > 0 && getVertexX(first) > 0) {
			first--;
		}
		while (first < lastIndex && getVertexX(first + 1) <= 0) {
			first++;
		}
		int last = first;
		while (last < lastIndex && getVertexX(last) < viewport.getScreenWidth()) {
			last++;
		}
		viewport.setFirstDrawnVertexIndex(first);
		viewport.setLastDrawnVertexIndex(last);
	}

	/**
	 * Rebuilds both paths from the key points around the drawn vertices, with the control points
	 * the terrain itself uses, so the curves pass through its vertices.
	 */
	private void fillPaths() {
		int firstLead = 0;
		int lastLead = terrain.getLeadVerticesLength() - 1;
		for (int i = 0; i < terrain.getLeadVerticesLength(); i++) {
			if (terrain.getLeadIndex(i) <= viewport.getFirstDrawnVertexIndex()) {
				firstLead = i;
			}
			if (terrain.getLeadIndex(i) >= viewport.getLastDrawnVertexIndex()) {
				lastLead = i;
				break;
			}
		}
		hillPath.clear();
		strokePath.clear();
		float x = terrain.getLeadVertexX(firstLead);
		float y = terrain.getLeadVertexY(firstLead);
		hillPath.addStartPoint(viewport.mapMetersXToPX(x), viewport.mapMetersYToPX(y));
		strokePath.addStartPoint(viewport.mapMetersXToPX(x), viewport.mapMetersYToPX(y));
		for (int i = firstLead + 1; i <= lastLead; i++) {
			// A key point closer than one segment adds no vertex and repeats the previous one.
			if (terrain.getLeadIndex(i) != terrain.getLeadIndex(i - 1)) {
				addCurve(hillPath, x, y, terrain.getLeadVertexX(i), terrain.getLeadVertexY(i));
				addCurve(strokePath, x, y, terrain.getLeadVertexX(i), terrain.getLeadVertexY(i));
				x = terrain.getLeadVertexX(i);
				y = terrain.getLeadVertexY(i);
			}
		}
		hillPath.finish();
		strokePath.finish();
	}

	private void addCurve(BezierPath path, float x0, float y0, float x1, float y1) {
		path.addCubicPoint(viewport.mapMetersXToPX(BezierTinyHill.countP1x(x0, x1)), viewport.mapMetersYToPX(y0),
				viewport.mapMetersXToPX(BezierTinyHill.countP2x(x0, x1)), viewport.mapMetersYToPX(y1),
				viewport.mapMetersXToPX(x1), viewport.mapMetersYToPX(y1));
	}

	public int getVertexX(int vertexIndex) {
		return viewport.mapMetersXToPX(terrain.getVertexX(vertexIndex));
	}

	public int getVertexY(int vertexIndex) {
		return viewport.mapMetersYToPX(terrain.getVertexY(vertexIndex));
	}

	public void onSurfaceCreated(GL10 gl) {
		hillPath.onSurfaceCreated(gl);
	}

	@Override
	public void reset() {
	}
}
