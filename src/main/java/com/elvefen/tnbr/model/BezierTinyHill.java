package com.elvefen.tnbr.model;

/**
 * The cubic Bezier curve that shapes a hill between two key points. The x control points sit at
 * the thirds of the span, so x grows evenly with t.
 */
public final class BezierTinyHill {

    private BezierTinyHill() {
    }

    public static float countP1x(float x0, float x1) {
        return x0 + (x1 - x0) / 3;
    }

    public static float countP2x(float x0, float x1) {
        return x0 + 2 * (x1 - x0) / 3;
    }

    /**
     * @return (1-t)^3 p0 + 3 (1-t)^2 t p1 + 3 (1-t) t^2 p2 + t^3 p3
     */
    public static float countCubicPoint(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
