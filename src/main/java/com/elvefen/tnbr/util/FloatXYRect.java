package com.elvefen.tnbr.util;

/**
 * Axis-aligned rectangle given by its centre and its size.
 */
public class FloatXYRect {
    private final float centerX;
    private final float centerY;
    private final float width;
    private final float height;

    public FloatXYRect(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    /**
     * Whether this rectangle overlaps the one with the given centre and size.
     */
    public boolean intersects(float centerX, float centerY, float width, float height) {
        return Math.abs(this.centerX - centerX) * 2 < this.width + width
                && Math.abs(this.centerY - centerY) * 2 < this.height + height;
    }
}
