/*
 * Builds one island's ground as a polyline of vertices in two parallel coordinate arrays,
 * regenerated in place for each island. Key points from HillRandomizer alternate between hill
 * bottoms and tops, and each gap between them is filled with cubic Bezier vertices. The indexes of
 * key points, tops and bottoms are recorded alongside. After the random hills, a fixed descent, a
 * dip, a rise and a steep drop past the cliff close the island, and indexes taken there bound the
 * playable area. regenerateVertices() then refreshes the plant decorations and tells the
 * registered listeners.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.decorations.Plants;
import com.elvefen.tnbr.model.hillgenerator.HillGeneratorSettings;

import java.util.Vector;

import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Vec2;

public class Terrain implements Resetable {

    /**
     * The hill loop makes 102 key points alternating in direction, 51 of each, so the top and
     * bottom arrays hold 51 entries.
     */
    private final static int AMT_OF_HILL_KEY_POINTS_WITH_ONE_DIRECTION = 51;
    private final HillRandomizer hillRandomizer = new HillRandomizer();
    private int vertexCounter = 0;
    private int gameAreaStartVertexIndex = 0;
    private int generatedTerrainsCnt = 0;
    private final Vec2 currentVertex = new Vec2();
    private final float[] verticesX = new float[HillGeneratorSettings.VERTICES_LENGTH];
    private final float[] verticesY = new float[HillGeneratorSettings.VERTICES_LENGTH];
    private final int[] minHillsIndexes = new int[AMT_OF_HILL_KEY_POINTS_WITH_ONE_DIRECTION];
    private final int[] maxHillsIndexes = new int[AMT_OF_HILL_KEY_POINTS_WITH_ONE_DIRECTION];
    /**
     * Room for the start point, the 102 hill key points and the key points of the end level.
     */
    private final int[] leadVertexIndexes = new int[2 * AMT_OF_HILL_KEY_POINTS_WITH_ONE_DIRECTION + 16];
    private int leadVertexCnt = 0;
    private int maxHillsCnt = 0;
    private int minHillsCnt = 0;
    private int beforeLastHillIndex = 0;
    private int afterLastHillIndex = 0;
    private int lastRandomVertexIndex = 0;
    private int cliffIndex;
    private float lastRandomVertexX;
    private Vector<TerrainRegenerateListener> listeners = new Vector<TerrainRegenerateListener>();
    private final Plants[] decor = {new Plants(), new Plants()};

    public Terrain() {
    }

    public void regenerateVertices() {
        vertexCounter = 0;
        maxHillsCnt = 0;
        minHillsCnt = 0;
        leadVertexCnt = 0;
        // The randomizer gets the number of islands generated so far, which reset() sets back to
        // 0.
        hillRandomizer.prepare(generatedTerrainsCnt);
        generateVertices();
        for (int i = 0; i < decor.length; i++) {
            decor[i].regenerate(getLastGeneratedIndex());
        }

        // Zeroing the tails keeps values from a longer previous island out of the unused slots;
        // the top and bottom arrays are handed out whole, e.g. SpeedCoinsHolder reads up to slot
        // 50, so unfilled slots point at vertex 0.
        resetVertices();
        resetMaxMinHillIndexes();
        // Listeners run only after every array is final; null entries are skipped.
        for (TerrainRegenerateListener listener : listeners) {
            if (listener != null)
                listener.onTerrainRebuild();
        }
    }

    private void resetVertices() {
        int i = vertexCounter;
        while (i < verticesX.length) {
            verticesX[i] = 0;
            verticesY[i] = 0;
            i++;
        }
    }

    private void resetMaxMinHillIndexes() {
        int i = minHillsCnt;
        while (i < minHillsIndexes.length) {
            minHillsIndexes[i] = 0;
            i++;
        }

        i = maxHillsCnt;
        while (i < maxHillsIndexes.length) {
            maxHillsIndexes[i] = 0;
            i++;
        }
    }

    private void generateVertices() {
        int nHillKeyPoints = 0;
        float signOfHillDirection = -1;

        // Vertex 0 is the fixed start point and also lead vertex 0.
        resetCurrentVertexToStartPoint();
        addVertex(currentVertex.x, currentVertex.y);
        addLeadVertexIndex();
        nHillKeyPoints++;

        // Runs 102 times, from 1 up to 103, with the first key point downward.
        while (nHillKeyPoints < AMT_OF_HILL_KEY_POINTS_WITH_ONE_DIRECTION * 2 + 1) {
            hillRandomizer.putNextRandomHillVertexIn(currentVertex, signOfHillDirection);
            generateBorderVertices(currentVertex.x, currentVertex.y);

            // Key points left of x = 0 still get vertices but are not recorded as tops or bottoms.
            if (currentVertex.x >= 0) {
                addMaxMinIndexY(signOfHillDirection);
            }

            nHillKeyPoints++;
            signOfHillDirection = signOfHillDirection * (-1);
        }
        // Taken before the end level is appended: the first vertex at or past the hero start x, or
        // 0 if none is.
        gameAreaStartVertexIndex = countGameAreaStartVertexIndex();

        nHillKeyPoints += generateEndLevelAndReturnAmtOfEndPoints();
        generatedTerrainsCnt++;
    }

    private void addLeadVertexIndex() {
        // The lead index is the key point just reached, i.e. the last vertex added.
        leadVertexIndexes[leadVertexCnt] = getLastGeneratedIndex();
        leadVertexCnt++;
    }

    private void addMaxMinIndexY(float signOfHillDirection) {
        if (signOfHillDirection > 0) {
            maxHillsIndexes[maxHillsCnt] = getLastGeneratedIndex();
            maxHillsCnt++;
        } else {
            minHillsIndexes[minHillsCnt] = getLastGeneratedIndex();
            minHillsCnt++;
        }
    }

    public void reset() {
        // Only counters are cleared; the arrays keep their values until regenerateVertices()
        // overwrites and zeroes them.
        generatedTerrainsCnt = 0;
        vertexCounter = 0;
        leadVertexCnt = 0;
    }

    /**
     * This is the live 51-slot array, not a copy; after regeneration, slots past the recorded
     * count hold 0.
     */
    public int[] getMinHillsIndexes() {
        return minHillsIndexes;
    }

    public int[] getMaxHillsIndexes() {
        return maxHillsIndexes;
    }

    private void resetCurrentVertexToStartPoint() {
        currentVertex.x = HillGeneratorSettings.FIRST_ISLAND_X_POINT;
        currentVertex.y = HillGeneratorSettings.FIRST_ISLAND_Y_POINT;
    }

    private void addVertex(float x, float y) {
        // Only negative indexes are checked; writing past VERTICES_LENGTH fails with
        // ArrayIndexOutOfBoundsException.
        assumeHasValidIndex(vertexCounter);

        verticesX[vertexCounter] = x;
        verticesY[vertexCounter] = y;
        vertexCounter++;
    }

    private void assumeHasValidIndex(int vertexIndex) {
        if (vertexIndex < 0) {
            throw new RuntimeException("vertexIndex is less then 0");
        }
    }

    private void generateBorderVertices(float x1, float y1) {
        // The span is cut into floor((x1 - x0) / HILL_SEGMENT_WIDTH) steps, e.g. 3.7 widths gives
        // 3 vertices at t = 1/3, 2/3 and 1. A span shorter than one width, or one going left, adds
        // no vertex, yet a lead index is still recorded and points at the previous vertex.
        int prevVertexIndex = getLastGeneratedIndex();
        assumeHasValidIndex(prevVertexIndex);

        float x0 = getVertexX(prevVertexIndex);
        float y0 = getVertexY(prevVertexIndex);
        int hSegments = MathUtils.floor((x1 - x0) / HillGeneratorSettings.HILL_SEGMENT_WIDTH);
        float p1x = BezierTinyHill.countP1x(x0, x1);
        float p2x = BezierTinyHill.countP2x(x0, x1);

        for (int i = 1; i <= hSegments; i++) {
            // 1.0f forces float division, so t reaches exactly 1 on the last step.
            final float t = 1.0f * i / hSegments;
            float newVertexX = BezierTinyHill.countCubicPoint(t, x0, p1x, p2x, x1);
            // Repeating y0 and y1 as control points makes y level off at both key points; x uses
            // BezierTinyHill's own control points.
            float newVertexY = BezierTinyHill.countCubicPoint(t, y0, y0, y1, y1);
            addVertex(newVertexX, newVertexY);
        }
        addLeadVertexIndex();
    }

    private int countGameAreaStartVertexIndex() {
        for (int i = 0; i < verticesX.length; i++) {
            if (verticesX[i] >= HillGeneratorSettings.HERO_START_X_POSITION) {
                return i;
            }
        }

        return 0;
    }

    private int generateEndLevelAndReturnAmtOfEndPoints() {
        // Marks the last random hill point; the fixed end shape continues from currentVertex.
        lastRandomVertexIndex = getLastGeneratedIndex();
        lastRandomVertexX = verticesX[lastRandomVertexIndex];

        for (int i = 0; i < HillGeneratorSettings.AMT_OF_DESCEND_VERTICES; i++) {
            // Each descent key point steps 6 right and 1.8 down, e.g. from (500, 10) to (506,
            // 8.2); the compound assignment narrows the double literal back to float.
            currentVertex.x += 6;
            currentVertex.y -= 1.8;
            generateBorderVertices(currentVertex.x, currentVertex.y);
        }
        beforeLastHillIndex = getLastGeneratedIndex();
        // A dip 16 right and 5 down, then a rise 20 right and 10 up; beforeLastHillIndex and
        // afterLastHillIndex bracket this last hill.
        currentVertex.x += 16;
        currentVertex.y -= 5;
        generateBorderVertices(currentVertex.x, currentVertex.y);
        currentVertex.x += 20;
        currentVertex.y += 10;
        generateBorderVertices(currentVertex.x, currentVertex.y);
        afterLastHillIndex = getLastGeneratedIndex();
        // vertexCounter is the index the first after-cliff vertex will take, one past the top of
        // the rise.
        cliffIndex = vertexCounter;
        for (int i = 0; i < HillGeneratorSettings.AMT_OF_AFTER_CLIFF_DESCEND_VERTICES; i++) {
            // The steep drop falls 3 for every 2.3 to the right.
            currentVertex.x += 2.3;
            currentVertex.y -= 3;
            generateBorderVertices(currentVertex.x, currentVertex.y);
        }

        // Returns the configured count, not the number of key points just added.
        return HillGeneratorSettings.END_ISLAND_HILLS_KEY_POINTS;
    }

    public int getBeforeLastHillIndex() {
        return beforeLastHillIndex;
    }

    public int getAfterLastHillIndex() {
        return afterLastHillIndex;
    }

    public int getLastRandomVertexIndex() {
        return lastRandomVertexIndex;
    }

    public int getCliffIndex() {
        return cliffIndex;
    }

    public int cntVertices() {
        return vertexCounter;
    }

    public int getGeneratedIslandsCnt() {
        return generatedTerrainsCnt;
    }

    public float getLength() {
        // Needs at least one generated vertex; with vertexCounter at 0 the index would be -1.
        return getVertexX(getLastGeneratedIndex());
    }

    public int getLastGeneratedIndex() {
        return vertexCounter - 1;
    }

    public float getCliffX() {
        return getVertexX(getCliffIndex());
    }

    public float getCliffY() {
        return getVertexY(getCliffIndex());
    }

    public float getVertexX(int vertexIndex) {
        return verticesX[vertexIndex];
    }

    public float getVertexY(int vertexIndex) {
        return verticesY[vertexIndex];
    }

    /**
     * @return position will be this distance from terrain beginning
     */
    public float getGameAreaStartX() {
        return getVertexX(getGameAreaStartVertexIndex());
    }

    public int getGameAreaStartVertexIndex() {
        return gameAreaStartVertexIndex;
    }

    public float getGameAreaStartY() {
        return getVertexY(getGameAreaStartVertexIndex());
    }

    public float getGameAreaEndX() {
        return getVertexX(getBeforeRiseToEndIndex());
    }

    public int getBeforeRiseToEndIndex() {
        // Steps back 2 * MAX_HILL_SEGMENTS vertices from cliffIndex to find the end of the
        // playable area.
        return getCliffIndex() - HillGeneratorSettings.MAX_HILL_SEGMENTS * 2;
    }

    public float getGameAreaEndY() {
        return getVertexY(getBeforeRiseToEndIndex());
    }

    public Plants getPlants() {
        return getPlants(0);
    }

    public Plants getPlants(int plantsNumber) {
        return decor[plantsNumber];
    }

    public boolean isInsideGameArea(float x) {
        // The game area ends at getGameAreaEndX, while contains() reaches the last vertex past the
        // cliff.
        return x >= getGameAreaStartX() && x <= getGameAreaEndX();
    }

    public boolean contains(float x) {
        return getGameAreaStartX() <= x && x <= getLength();
    }

    public int getLeadIndex(int i) {
        return leadVertexIndexes[i];
    }

    public float getLeadVertexX(int index) {
        return verticesX[getLeadIndex(index)];
    }

    public float getLeadVertexY(int index) {
        return verticesY[getLeadIndex(index)];
    }

    public int getLeadVerticesLength() {
        // The full array length, not the number of leads filled by the latest generation.
        return leadVertexIndexes.length;
    }

    public boolean isMaxHill(int leadVertexIndex) {
        // Lead 0 is the start point; because the hill loop begins downward, odd leads are hill
        // bottoms and even leads past 0 are tops.
        return leadVertexIndex % 2 == 0;
    }

    public boolean isUpwardSegment(int leadVertexIndex) {
        // The last two lead slots report neither upward nor downward, since the check needs i + 1
        // below length - 1.
        if (leadVertexIndex + 1 >= getLeadVerticesLength() - 1)
            return false;
        else
            return getLeadVertexY(leadVertexIndex + 1) - getLeadVertexY(leadVertexIndex) > 0;
    }

    public boolean isDownwardSegment(int leadVertexIndex) {
        if (leadVertexIndex + 1 >= getLeadVerticesLength() - 1)
            return false;
        else
            return getLeadVertexY(leadVertexIndex + 1) - getLeadVertexY(leadVertexIndex) < 0;
    }

    public float getLastRandomVertexX() {
        return lastRandomVertexX;
    }

    public void addListener(TerrainRegenerateListener listener) {
        // No duplicate check; a listener added twice is called twice per rebuild.
        listeners.add(listener);
    }
}
