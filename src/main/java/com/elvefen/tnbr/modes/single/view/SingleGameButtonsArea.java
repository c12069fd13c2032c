/*
 * Hit-tests taps against the pause button, a square whose side is a quarter of the display height,
 * placed relative to the display's right edge.
 */
package com.elvefen.tnbr.modes.single.view;

import com.elvefen.tnbr.util.FloatXYRect;
import com.elvefen.tnbr.view.DisplayResolution;

public class SingleGameButtonsArea {

    /**
     * These are computed once at class load, so the display resolution must be known before first
     * use; for example, height 480 gives side 120, x = width - 60 and y = 60.
     */
    private static final int PAUSE_SIDE = DisplayResolution.getHeight() / 4;
    private static final FloatXYRect PAUSE_RECT = new FloatXYRect(DisplayResolution.getWidth() - PAUSE_SIDE / 2, PAUSE_SIDE / 2, PAUSE_SIDE, PAUSE_SIDE);

    public boolean isPauseButtonClicked(float x, float y) {
        // The tap is tested as a 1x1 rectangle at the touch point.
        return PAUSE_RECT.intersects(x, y, 1, 1);
    }
}
