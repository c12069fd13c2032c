/*
 * Constants for hill generation shared by the generator classes: island start points, coefficients
 * for each hill kind, and segment sizing. MAX_HILL_SEGMENTS and VERTICES_LENGTH are derived during
 * class initialization from the largest max-range constant divided by HILL_SEGMENT_WIDTH. The
 * class is abstract with a private constructor, so it serves only its static members.
 */
package com.elvefen.tnbr.model.hillgenerator;

import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.jbox2d.common.MathUtils;

public abstract class HillGeneratorSettings {

    public static final int END_ISLAND_HILLS_KEY_POINTS = 15;
    public static final int MAX_HILL_KEY_POINTS = 103;
    public static final int AMT_OF_DESCEND_VERTICES = 10;
    public static final int AMT_OF_AFTER_CLIFF_DESCEND_VERTICES = 3;
    public static final int AMT_OF_POINT_BEFORE_RISE_TO_END_VERTEX = 2;

    /**
     * Number of steps IslandBeginningHillGenerator takes to span from the first island point to
     * the game area start.
     */
    protected static final int MAX_ISLAND_BEGINNING_POINTS = 4;

    public static final int FIRST_ISLAND_X_POINT = -5;
    public static final int FIRST_ISLAND_Y_POINT = -1;
    public static final int GAME_AREA_START_X_VERTEX = 0;
    /**
     * Equal to 0.8 of the display height.
     */
    public static final float GAME_AREA_START_Y_VERTEX = SceneMetrics.DISPLAY_HEIGHT_METERS / 1.25f;
    public static final float HERO_START_X_POSITION = 1.5f;

    protected static final float ISLAND_BEGINNING_HILL_MIN_RANGE = 1f;
    protected static final float ISLAND_BEGINNING_HILL_MAX_RANGE = 2f;

    protected static final float SMALL_HILL_BASE_RAND_KOEF_DX = 2.0f;
    protected static final float SMALL_HILL_BASE_RAND_KOEF_DY = 0.7f;
    protected static final float SMALL_HILL_RANGE_DX = 1.5f;
    protected static final float SMALL_HILL_RANGE_DY = 1.0f;
    private static final float SMALL_HILL_MAX_RANGE_DX = 3.0f;
    private static final float SMALL_HILL_MAX_RANGE_DY = SMALL_HILL_BASE_RAND_KOEF_DY;

    protected static final float LIFT_HILL_BASE_RAND_KOEF = 0.7f;
    protected static final float LIFT_HILL_RANGE = 0.46666667f;
    protected static final float LIFT_HILL_DEFAULT_DX = 6.0f;
    protected static final float LIFT_HILL_DEFAULT_DY = 4.0f;
    /**
     * Equals LIFT_HILL_DEFAULT_DX × (LIFT_HILL_BASE_RAND_KOEF + LIFT_HILL_RANGE) = 6 × 1.1666667 ≈
     * 7.0. LIFT_HILL_MAX_RANGE_DY applies the same factor to 4.
     */
    private static final float LIFT_HILL_MAX_RANGE_DX = 7.0f;
    private static final float LIFT_HILL_MAX_RANGE_DY = 4.6666665f;

    protected static final float HIGH_HILL_DX_HIGH_HILL = 3.5f;
    protected static final float HIGH_HILL_DY_HIGH_HILL = LIFT_HILL_DEFAULT_DY;
    protected static final float HIGH_HILL_DOWN_HILL_DX = 3.9f;
    protected static final float HIGH_HILL_DOWN_HILL_DY = 1.5f;
    private static final float HIGH_HILL_MAX_RANGE_DX = HIGH_HILL_DOWN_HILL_DX;
    private static final float HIGH_HILL_MAX_RANGE_DY = HIGH_HILL_DY_HIGH_HILL;

    /**
     * Horizontal size of one hill segment: 4% of the display height.
     */
    public static final float HILL_SEGMENT_WIDTH = SceneMetrics.DISPLAY_HEIGHT_METERS * .04f;
    /**
     * Must stay declared after HILL_SEGMENT_WIDTH, because static fields initialize in textual
     * order and countMaxHillSegments divides by it.
     */
    public static final int MAX_HILL_SEGMENTS = countMaxHillSegments();
    public static final int VERTICES_LENGTH = MAX_HILL_SEGMENTS * 118;

    private HillGeneratorSettings() {

    }

    /**
     * Divides the widest max range by the segment width and rounds. getMaxRange yields 7.0, so
     * with a 20 m display the width is 0.8 and 7 / 0.8 = 8.75 rounds to 9 segments.
     */
    public static int countMaxHillSegments() {
        float maxRange = getMaxRange();
        float segmentAmt = maxRange / HILL_SEGMENT_WIDTH;
        return MathUtils.round(segmentAmt);
    }

    /**
     * Returns the largest of four max-range constants; with the values here that is
     * LIFT_HILL_MAX_RANGE_DX, 7.0.
     */
    public static float getMaxRange() {
        float max = SMALL_HILL_MAX_RANGE_DY;

        if (LIFT_HILL_MAX_RANGE_DX > max) {
            max = LIFT_HILL_MAX_RANGE_DX;
        }

        if (HIGH_HILL_MAX_RANGE_DY > max) {
            max = HIGH_HILL_MAX_RANGE_DY;
        }

        if (SMALL_HILL_MAX_RANGE_DX > max) {
            max = SMALL_HILL_MAX_RANGE_DX;
        }

        return max;
    }

}
