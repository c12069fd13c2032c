/*
 * Computes the camera offset in meters. onSceneShown must supply the terrain and hero before
 * update runs each frame. For the vertical part, a target terrain vertex is chosen and a slope,
 * offsetChangePerXMeter, is derived so that the target reaches the nearer limit line by the time
 * the hero reaches its x. Each update then adds the hero's horizontal movement times that slope.
 * onIslandChange and reset clear the target state so the next update starts over.
 */
package com.elvefen.tnbr.view.scene;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.Resetable;
import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.SceneMetrics;

/**
 * Camera offset of the scene. Follows the hero horizontally and moves vertically
 * towards the closest visible hill whose height lies outside the area between
 * PX_BOTTOM_HILL_LINE and PX_TOP_HILL_LINE.
 */
public class Offset implements Resetable {

    private static final int TOP_HILL_LINE_MARGIN = Positioner.getHeightDependingValue(60);
    /**
     * Upper bound (in px) of the limited area
     */
    private final static float PX_TOP_HILL_LINE = (SceneViewport.POSITION_FOR_DEFAULT_SCALE_PX) - TOP_HILL_LINE_MARGIN;
    /**
     * Lower bound (in px) of the limited area, a quarter of the display height
     */
    private final static float PX_BOTTOM_HILL_LINE = 1 * SceneViewport.DISPLAY_HEIGHT / 4;
    /**
     * onSceneShown places the hero this many meters above offsetY.
     */
    private static final float START_OFFSET_Y = 3f * SceneMetrics.DISPLAY_HEIGHT_METERS / 5f;
    private boolean shouldFollowHeroX = true;
    private float startOffsetX;
    private float offsetX;
    private float offsetY;
    /**
     * Index of the closest vertex outside the limited area, -1 if none
     */
    private int closestOutsideLimitedAreaIndex;
    /**
     * Vertical offset change in meters per meter of hero x movement; zero means the offset is
     * held.
     */
    private float offsetChangePerXMeter;
    /**
     * Hero x at the previous vertical update, used to turn horizontal movement into offset change.
     */
    private float prevHeroX;
    private SceneViewport coordsMapper;
    private Terrain terrain;
    private Hero hero;

    public Offset(SceneViewport coordsMapper) {
        this.coordsMapper = coordsMapper;
    }

    public void onSceneShown(float startOffsetX, Terrain terrain, Hero bird) {
        this.startOffsetX = startOffsetX;
        this.hero = bird;
        this.terrain = terrain;
        this.offsetY = bird.getY() - START_OFFSET_Y;
    }

    /**
     * Updates x offset while shouldFollowHeroX is set, then updates y offset
     * if any terrain vertices are drawn.
     */
    public void update() {
        if (shouldFollowHeroX) {
            // Keeps the hero at startOffsetX from the offset: a hero at x 50 with startOffsetX 10
            // gives offsetX 40.
            offsetX = hero.getX() - startOffsetX;
        }
        if (hasVisibleVertices()) {
            updateOffsetY();
        }
    }

    private boolean hasVisibleVertices() {
        // Index 0 stands for "nothing drawn", so a view whose first drawn vertex is 0 skips
        // vertical tracking.
        return (coordsMapper.getFirstDrawnVertexIndex() != 0 && coordsMapper.getLastDrawnVertexIndex() != 0);
    }

    private void updateOffsetY() {
        // Once the hero reaches the cliff's x, the vertical offset is frozen.
        if (!(hero.getX() >= terrain.getCliffX())) {
            followClosestOutsideLimitedAreaHill();
        }
    }

    private void followClosestOutsideLimitedAreaHill() {
        if (shouldRecountClosestIndex()) {
            closestOutsideLimitedAreaIndex = countClosestOutsideLimitedAreaIndex();
            if (closestOutsideLimitedAreaIndex < 0) {/*if there is no hills outside limited area*/
                // prevHeroX still advances, so a later slope applies only to movement from now on
                // and adds no jump.
                prevHeroX = hero.getX();
                return;
            }
            updateYOffsetChangePerMeter();
        }
        if (offsetChangePerXMeter == 0) {
            prevHeroX = hero.getX();
        } else {
            // For example, 0.5 m of hero movement with a slope of 2 raises offsetY by 1 m.
            float deltaYOffset = (hero.getX() - prevHeroX) * offsetChangePerXMeter;
            offsetY += deltaYOffset;
            prevHeroX = hero.getX();
        }
    }

    private boolean shouldRecountClosestIndex() {
        // A new target is needed when there is none, when the hero has passed the target's x, or
        // when the hero is past the before-rise-to-end vertex. In that last case the target is
        // recounted on every update.
        return (closestOutsideLimitedAreaIndex == -1) || (hero.getX() > terrain.getVertexX(closestOutsideLimitedAreaIndex))
                || (hero.getX() > terrain.getVertexX(terrain.getBeforeRiseToEndIndex()));
    }

    private void updateYOffsetChangePerMeter() {
        float deltaX = terrain.getVertexX(closestOutsideLimitedAreaIndex) - hero.getX();
        float pointToFollowYMeters = terrain.getVertexY(closestOutsideLimitedAreaIndex);
        float pointToFollowYPX = coordsMapper.mapMetersYToPX(pointToFollowYMeters);
        float followLinePX;
        // A target above the bottom line is brought to the top line, and any other target to the
        // bottom line. Screen px grow upward here, as isAboveBottomLimit shows.
        if (isAboveBottomLimit(pointToFollowYPX)) {
            followLinePX = PX_TOP_HILL_LINE;
        } else {
            followLinePX = PX_BOTTOM_HILL_LINE;
        }
        // Example: a target at 500 px against a top line at 440 px gives 60 px. Converted to
        // meters and divided by the target's distance ahead of the hero, this is the slope.
        float deltaYInPx = pointToFollowYPX - followLinePX;
        float deltaYMeters = coordsMapper.mapPXYToMeters(deltaYInPx);
        offsetChangePerXMeter = deltaYMeters / deltaX;
    }

    /**
     * Returns the cliff index if the cliff is drawn. Otherwise walks the drawn vertices
     * and returns the index of the first local minimum or maximum that lies outside
     * the limited area, or -1 if there is none.
     */
    private int countClosestOutsideLimitedAreaIndex() {
        int startFrom, end;
        int outsideLimitedAreaIndex;
        int followingLimitedAreaIndex;
        // A visible cliff is always the target, whatever its height.
        if (coordsMapper.getLastDrawnVertexIndex() >= terrain.getCliffIndex()) {
            return terrain.getCliffIndex();
        } else {
            outsideLimitedAreaIndex = coordsMapper.getFirstDrawnVertexIndex();
            followingLimitedAreaIndex = coordsMapper.getFirstDrawnVertexIndex();
        }

        // Starts from the previous target while it is still visible, so hills already handled are
        // not scanned again.
        if (coordsMapper.getFirstDrawnVertexIndex() < closestOutsideLimitedAreaIndex) {
            startFrom = closestOutsideLimitedAreaIndex;
        }else{
            startFrom = coordsMapper.getFirstDrawnVertexIndex();
        }
        if (coordsMapper.getLastDrawnVertexIndex() < terrain.getCliffIndex()) {
            end = coordsMapper.getLastDrawnVertexIndex();
        }else{
            end = terrain.getCliffIndex();
        }
        float currentHillElevation;
        float maxHillElevation;
        float minHillElevation;
        boolean minCounting;
        boolean maxCounting;
        minCounting = maxCounting = false;
        minHillElevation = terrain.getVertexY(startFrom);
        maxHillElevation = terrain.getVertexY(startFrom);
        // Keeps a running lowest and a running highest elevation since startFrom. When a run of
        // new lows (or highs) ends, the extreme is tested against the limited area. Example: for
        // elevations 5, 3, 2, 4, the low falls to 2 at the third vertex, and at 4 the value 2 is
        // tested; if it lies outside, the third vertex's index is returned.
        for (int i = startFrom + 1; i <= end; i++) {
            if (minHillElevation > (currentHillElevation = terrain.getVertexY(i))) {
                minHillElevation = currentHillElevation;
                outsideLimitedAreaIndex = i;
                minCounting = true;
                // Keeps descending unless this is the last drawn vertex, so a valley that runs
                // into the edge of the view is still tested.
                if(i != coordsMapper.getLastDrawnVertexIndex()) continue;
            }
            if (minCounting) {
                minCounting = false;
                if (!isInsideLimitedArea(minHillElevation)) {
                    return outsideLimitedAreaIndex;
                }
            }
            if (maxHillElevation < (currentHillElevation = terrain.getVertexY(i))) {
                maxHillElevation = currentHillElevation;
                followingLimitedAreaIndex = i;
                maxCounting = true;
                if(i != coordsMapper.getLastDrawnVertexIndex()) continue;
            }
            if (maxCounting) {
                maxCounting = false;
                if (!isInsideLimitedArea(maxHillElevation)) {
                    return followingLimitedAreaIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Inside means strictly between the bottom and top lines; a vertex exactly on a line counts as
     * outside.
     */
    private boolean isInsideLimitedArea(float hillElevation) {
        float pointToCheck = coordsMapper.mapMetersYToPX(hillElevation);
        return (isAboveBottomLimit(pointToCheck)) && (isBelowTopLimit(pointToCheck));
    }

    private boolean isBelowTopLimit(float pointToCheck) {
        return (pointToCheck < PX_TOP_HILL_LINE);

    }

    private boolean isAboveBottomLimit(float pointToCheck) {
        return (PX_BOTTOM_HILL_LINE < pointToCheck);
    }

    public float getX() {
        return offsetX;
    }

    public float getY() {
        return offsetY;
    }

    /**
     * Moves the camera by the island's y shift and drops the target and slope, so the next update
     * recounts.
     */
    public void onIslandChange(float deltaYPosMeters) {
        offsetY += deltaYPosMeters;
        closestOutsideLimitedAreaIndex = -1;
        offsetChangePerXMeter = 0.f;
        prevHeroX = 0.f;
    }

    /**
     * reset own position values.
     */
    @Override
    public void reset() {
        shouldFollowHeroX = true;
        // The index is set to 0 rather than -1, so a recount waits until the hero passes vertex 0.
        closestOutsideLimitedAreaIndex = 0;
        prevHeroX =
                offsetChangePerXMeter =
                        offsetY =
                                offsetX =
                                        startOffsetX = 0;
    }

    /**
     * offsetX then keeps its last value while the vertical tracking goes on.
     */
    public void stopFollowHeroX() {
        shouldFollowHeroX = false;
    }

    public void updateStartOffset(float heroStartX) {
        this.startOffsetX = heroStartX;
    }

    public float getStartOffsetX() {
        return startOffsetX;
    }
}
