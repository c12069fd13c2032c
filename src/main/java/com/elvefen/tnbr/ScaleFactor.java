package com.elvefen.tnbr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.elvefen.tnbr.view.DisplayResolution;

/**
 * Scales values and bitmaps designed for an 800x480 display to the real display, the way
 * Positioner does for its 480x360 layout. Results are truncated toward zero.
 */
public final class ScaleFactor {

    private static final int BASE_WIDTH = 800;
    private static final int BASE_HEIGHT = 480;

    /**
     * The factors are fixed when the class loads, so the display size must already be known at
     * first use.
     */
    private static final float WIDTH_SCALE_FACTOR = 1f * DisplayResolution.getWidth() / BASE_WIDTH;
    private static final float HEIGHT_SCALE_FACTOR = 1f * DisplayResolution.getHeight() / BASE_HEIGHT;
    /**
     * Bitmaps, text and widget sizes keep their aspect ratio, so they take the smaller factor and
     * fit either way.
     */
    private static final float BITMAP_SCALE_FACTOR = Math.min(WIDTH_SCALE_FACTOR, HEIGHT_SCALE_FACTOR);

    private ScaleFactor() {
    }

    public static float getWidthScaleFactor() {
        return WIDTH_SCALE_FACTOR;
    }

    public static float getHeightScaleFactor() {
        return HEIGHT_SCALE_FACTOR;
    }

    public static int getWidthDependingScaledValue(int value) {
        return (int) (value * WIDTH_SCALE_FACTOR);
    }

    public static int getHeightDependingScaledValue(int value) {
        return (int) (value * HEIGHT_SCALE_FACTOR);
    }

    public static int getBitmapDependingScaledValue(float value) {
        return (int) (value * BITMAP_SCALE_FACTOR);
    }

    public static Bitmap scaleBitmap(int drawableId) {
        return scale(drawableId, BITMAP_SCALE_FACTOR, BITMAP_SCALE_FACTOR, new Matrix());
    }

    /**
     * Scales per axis, so a background keeps covering the same share of the screen.
     */
    public static Bitmap scaleBackgroundBitmap(int drawableId) {
        return scale(drawableId, WIDTH_SCALE_FACTOR, HEIGHT_SCALE_FACTOR, new Matrix());
    }

    public static Bitmap scaleAndRotateBitmap(int drawableId, Matrix rotation) {
        return scale(drawableId, BITMAP_SCALE_FACTOR, BITMAP_SCALE_FACTOR, new Matrix(rotation));
    }

    private static Bitmap scale(int drawableId, float scaleX, float scaleY, Matrix transform) {
        Bitmap bitmap = BitmapFactory.decodeResource(Shared.context().getResources(), drawableId);
        transform.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
    }
}
