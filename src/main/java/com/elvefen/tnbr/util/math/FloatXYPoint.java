package com.elvefen.tnbr.util.math;

/**
 * A point with float coordinates.
 */
public class FloatXYPoint {
    public final float x;
    public final float y;

    public FloatXYPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
