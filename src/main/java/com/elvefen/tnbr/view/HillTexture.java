package com.elvefen.tnbr.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.RandomSource;
import com.elvefen.tnbr.util.Util;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manage all work with hills texture
 * Generate new random texture, when new level started
 */
public class HillTexture {

    /**
     * Stripe colours are drawn onto this canvas, which wraps the noise bitmap.
     */
    private Canvas canvas;
    private Paint paint;
    private Path[] path;
    private int[] rgba;
    /**
     * Amount of minimum sequences in one period of hill stripes
     * One sequence - colorsAmt stripes
     */
    private static final int MIN_SEQUENCES_AMT = 1;
    /**
     * Allowed only integer amount sequences of stripes
     * So to show stripes correctly this constant sets and controls minimum
     * stripe's width
     */
    private static final int MIN_STRIPE_WIDTH = 16;
    /** How dark will be layer with stripes */
    private static final int STRIPE_OPACITY = 80;
    /** Contains generated strip width */
    private int[] stripeWidths;
    private int textureWidth;
    private int textureHeight;
    private static HillTexture instance;
    private int[] textureID = new int[1];
    private boolean textureParamsSet;

    private HillTexture() {
        stripeWidths = new int[4];
        canvas = new Canvas();
        paint = new Paint();
        rgba = new int[4];
        initPaths();
    }


    private void initPaths() {
        // There is one path per colour index; stripeWidths and rgba also hold 4 entries, so colour
        // indices must stay below 4.
        path = new Path[4]; // It is constant
        for (int i = 0; i < path.length; i++) { path[i] = new Path(); }
    }


    /**
     * This new texture based on generated bitmap of hills with stripes
     * @param gl
     */
    public void generateNewTexture(GL10 gl) {
        Bitmap bitmap = generateBitmapWithStripes();
        toTexture(gl, bitmap);
        // The pixels are no longer needed once they are uploaded to the texture.
        bitmap.recycle();
        // Cleared after every upload so texture parameters are applied again to the new texture.
        textureParamsSet = false;
    }


    /**
     * Loads bitmap into a texture.
     */
    private void toTexture(GL10 gl, Bitmap bitmap) {
        TextureManager.getInstance().createTextureFromBitmap(gl, textureID, bitmap);
    }


    private Bitmap generateBitmapWithStripes() {
        paint.reset();
        clearPathes();
        Bitmap bitmap = createMutableBitmap();
        textureWidth = bitmap.getWidth();
        textureHeight = bitmap.getHeight();
        canvas.setBitmap(bitmap);
        generateAndFillPathPoints();
        drawPathes();
        return bitmap;
    }


    private void clearPathes() {
        for (Path path: this.path) { path.reset(); }
    }


    private Bitmap createMutableBitmap() {
        Bitmap bitmap = decodeNoiseBitmap();
        // A decoded resource bitmap cannot back a Canvas, so a mutable ARGB_8888 copy is drawn on
        // instead.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        return mutableBitmap;
    }


    private Bitmap decodeNoiseBitmap() {
        return BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.noise);
    }


    private void generateAndFillPathPoints() {
        Appearance appearance = Appearance.getInstance();
        int colorAmt = appearance.getColorsAmt();
        // Each sequence needs at least colorAmt stripes of MIN_STRIPE_WIDTH, e.g. 256 px and 4
        // colours allow at most 256 / 64 = 4 sequences.
        int maxSequencesAmt = textureWidth / (colorAmt * MIN_STRIPE_WIDTH);
        int sequencesAmt = RandomSource.getInt(maxSequencesAmt - 1) + MIN_SEQUENCES_AMT;
        // E.g. 256 px in 2 sequences gives 128 px per sequence and an average stripe of 32 px with
        // 4 colours.
        int avgWidthPerSequence = textureWidth / sequencesAmt;
        int avgStripeWidth = avgWidthPerSequence / colorAmt;
        final int stripesAmt = sequencesAmt * colorAmt;
        // Drawing starts one texture width left of zero so that slanted stripes also cover the
        // left edge.
        int x = -textureWidth;
        // This is the horizontal shift of each stripe's top edge against its bottom edge, which
        // makes the stripes slant. It is at least half the height.
        int topXAngle = textureHeight / 2 + RandomSource.getInt(textureHeight / 2);
        
        generateStripeWidth(avgStripeWidth, avgWidthPerSequence, colorAmt);
        int stripeWidthLeft = textureWidth;
        // Fill pathes with points
        int totalStripesAmt = stripesAmt * 2; // Without this hill's strips
        // looks like only a part bitmap.
        for (int i = 0; i < totalStripesAmt; i++) {
            int colorIndex = appearance.getColorIndex(i);
            // All stripes of one colour go into the same path, so each colour is drawn with a
            // single call.
            Path path = this.path[colorIndex];
            int x1;
            // The last stripe of the first pass takes whatever width is left, so that pass ends
            // exactly at x = 0.
            if (i == stripesAmt - 1) {
                x1 = x + stripeWidthLeft;
            } else {
                x1 = x + stripeWidths[colorIndex];
            }
            
            path.lineTo(x, 0);
            path.lineTo(x + topXAngle, textureHeight);
            path.lineTo(x1 + topXAngle, textureHeight);
            path.lineTo(x1, 0);
            
            x = x1;
            if (i == stripesAmt - 1) {
                stripeWidthLeft = textureWidth;
            } else {
                stripeWidthLeft -= stripeWidths[colorIndex];
            }
        }
    }


    /**
     * Every colour but the last gets a random width of at least half the running target. The last
     * one takes what is left, so one sequence sums to avgWidthPerSequence.
     */
    private void generateStripeWidth(final int avgStripeWidth, int avgWidthPerSequence, int colorAmt) {
        int widthInSequenceLeft = avgWidthPerSequence;
        int targetStripeWidth = avgStripeWidth;
        // Find out stripe width.
        for (int i = 0; i < colorAmt; i++) {
            int minRandom = targetStripeWidth / 2;
            if (i == colorAmt - 1) { // last color
                stripeWidths[i] = widthInSequenceLeft;
                break;
            }
            stripeWidths[i] = RandomSource.getInt(minRandom) + minRandom;
            // Try to keep initial stripe's width. Take out from
            // avgStripeWidth free from graded stripes space.
            targetStripeWidth += targetStripeWidth - stripeWidths[i];
            // E.g. target 32 and a stripe of 20 make the next target 44.
            widthInSequenceLeft -= stripeWidths[i];
        }
        
    }
    
    private void drawPathes() {
        for (int i = 0; i < path.length; i++) {
            if (!path[i].isEmpty()) {
                Util.RGBA2sRGBA(Appearance.getInstance().getHillsBgColor(i), rgba);
                // Stripe alpha is always STRIPE_OPACITY, whatever alpha the appearance colour has.
                paint.setARGB(STRIPE_OPACITY, rgba[0], rgba[1], rgba[2]);
                canvas.drawPath(path[i], paint);
            }
        }
    }


    public static HillTexture getInstance() {
        if (instance == null) instance = new HillTexture();
        return instance;
    }


    public boolean isTextureParamsSet() {
        return textureParamsSet;
    }


    public void setTextureParamsSet(boolean textureParamsSet) {
        this.textureParamsSet = textureParamsSet;
    }


    public int getWidth() {
        return textureWidth;
    }


    public int getHeight() {
        return textureHeight;
    }


    public int[] getTextureID() {
        return textureID;
    }


    /**
     * Loads textures.
     */
    public void onSurfaceCreated(GL10 gl) {
        // After the GL context is recreated, the paths kept from the last generation are painted
        // on fresh noise, which rebuilds the same pattern. Nothing happens before the first
        // generation.
        if (!allPathesEmpty()) {
            Bitmap bitmap = createMutableBitmap();
            textureWidth = bitmap.getWidth();
            textureHeight = bitmap.getHeight();
            paint.reset();
            canvas.setBitmap(bitmap);
            drawPathes();
            toTexture(gl, bitmap);
            bitmap.recycle();
            textureParamsSet = false;
        }
    }


    private boolean allPathesEmpty() {
        for (Path path: this.path) {
            if (!path.isEmpty()) { return false; }
        }
        return true;
    }
}
