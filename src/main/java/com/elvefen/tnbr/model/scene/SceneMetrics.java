/*
 * Constants that tie physics units to the screen: world scale, gravity, and a pixels-per-meter
 * ratio that makes the display 10 meters tall.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.util.math.FloatXYPoint;
import com.elvefen.tnbr.view.DisplayResolution;

public final class SceneMetrics {

    public static final FloatXYPoint INACTIVE_POS = new FloatXYPoint(75f, 75f);
    public static final float WORLD_BOUND = 100f;
    public static final float WORLD_START_X = 0f;
    public static final float WORLD_START_Y = 0f;
    public static final float GRAVITY_X = 0;
    public static final float GRAVITY_Y = scale(-9.8f);
    /**
     * A constant 1 makes scale and descale identity functions; as a compile-time constant it is
     * already usable by the initializers above it.
     */
    public static final float WORLD_SCALE = 1;
    public static final float DISPLAY_HEIGHT_METERS = scale(10);
    /**
     * Read once at class initialization. Example: an 800 px height gives 80 px per meter, so a 480
     * px width spans 6 m and half of it is 3 m.
     */
    public static final float PIXELS_PER_METER = DisplayResolution.getHeight() / DISPLAY_HEIGHT_METERS;
    public static final float METERS_PER_PIXEL = 1f / PIXELS_PER_METER;
    public static final float DISPLAY_WIDTH_METERS = METERS_PER_PIXEL * DisplayResolution.getWidth();
    public static final float HALF_DISPLAY_WIDTH_METERS = DISPLAY_WIDTH_METERS / 2;

    public static float scale(float v) { return WORLD_SCALE * v; }

    public static float descale(float v) { return v / WORLD_SCALE; }

    private SceneMetrics() {
    }
    
}
