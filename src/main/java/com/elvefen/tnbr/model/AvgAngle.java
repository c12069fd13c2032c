package com.elvefen.tnbr.model;

/**
 * Moving average of the last few angles, in radians. The angles are averaged as unit vectors, so
 * the jump between pi and -pi does not disturb the average.
 */
public class AvgAngle {
    private static final int SIZE = 10;
    private final float[] sin = new float[SIZE];
    private final float[] cos = new float[SIZE];
    private int next;
    private int count;

    public void reset() {
        next = 0;
        count = 0;
    }

    public void add(float angleRad) {
        sin[next] = (float) Math.sin(angleRad);
        cos[next] = (float) Math.cos(angleRad);
        next = (next + 1) % SIZE;
        if (count < SIZE) {
            count++;
        }
    }

    /**
     * Forgets the angles so far and starts again from this one.
     */
    public void clear(float angleRad) {
        reset();
        add(angleRad);
    }

    /**
     * @return the average angle in (-pi, pi], 0 when no angle was added since reset.
     */
    public float get() {
        float sinSum = 0;
        float cosSum = 0;
        for (int i = 0; i < count; i++) {
            sinSum += sin[i];
            cosSum += cos[i];
        }
        return (float) Math.atan2(sinSum, cosSum);
    }
}
