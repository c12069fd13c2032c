/*
 * Scales layout sizes from a 480 by 360 reference to the real display, using factors computed once
 * when the class loads.
 */
package com.elvefen.tnbr;

import com.elvefen.tnbr.view.DisplayResolution;

public class Positioner {

    private static final int STANDARD_HEIGHT = 360;
    private static final int STANDARD_WIDTH = 480;

    private static final float X_SCALE_FACTOR =  1f * DisplayResolution.getWidth() / STANDARD_WIDTH;
    private static final float Y_SCALE_FACTOR = 1f * DisplayResolution.getHeight() / STANDARD_HEIGHT;

    public static int getHeightDependingValue(int standardValue) {
        // Truncates toward zero: on a display 540 pixels high the factor is 1.5, so 45 becomes 67.
        return (int) (standardValue * Y_SCALE_FACTOR);
    }

    public static int getWidthDependingValue(int standardValue) {
        return (int) (standardValue * X_SCALE_FACTOR);
    }
}
