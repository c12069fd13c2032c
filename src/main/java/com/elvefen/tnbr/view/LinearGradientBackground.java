/*
 * Draws a full-width quad from startFromY down to the bottom of the screen as a two-triangle
 * strip, with vertex colours that blend from the appearance's gradient start colour to a derived
 * end colour. Each draw rebuilds both buffers, so screen size and colour changes take effect on
 * the next frame. The per-pixel colour rates are cached and recomputed only when either gradient
 * colour changes. The end colour is scaled to the visible height, so a short screen shows only
 * part of the full colour change.
 */
package com.elvefen.tnbr.view;

import android.util.Log;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.util.Util;
import com.elvefen.tnbr.view.scene.SceneViewport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render background as linear gradient using OpenGL
 */
public class LinearGradientBackground {
    
    private FloatBuffer vertexBuffer;
    private FloatBuffer colorBuffer;    // Buffer for color-array
    private SceneViewport viewport;
    private float[] srgba = new float[4]; // normalized sRGBA color
    /** Share of total change r, g, b and a for one visible pixel */
	private final float[] RGBAChangePerVisiblePx = new float[4];
	/**
	 * Both cached colours start at zero, so colours of 0 and 0 never trigger a recompute; the
	 * rates then stay at their initial zeros, which already match.
	 */
	private long cachedColorFrom; // Save time by storing a cache copy
	private long cachedColorTo;
	private int startFromY;
	
	private static final int POINTS_PER_VERTEX = 2;
	private static final int VERTICES_IN_SQUARE = 4;
	private static final int COLORS_PER_VERTEX = 4;
	private static final int VERTEX_BUFFER_CAPACITY = POINTS_PER_VERTEX * VERTICES_IN_SQUARE;
	
	/**
	 * The height over which the full change from gradient start to gradient end colour would be
	 * reached; screens shorter than MAX_SCALED_SCREEN_HEIGHT stop part-way.
	 */
	private final float maxGradientHeight;
	/**
	 * Use this value for prevent gradient color chaning in case
	 * resolution base on AspectRatio more then resolution base on ScaleFactor
	 */
	private static final float MAX_SCALED_SCREEN_HEIGHT = DisplayResolution.getHeight() / 0.45f;
	

    /**
     * Creates the vertex and color buffers for the gradient, which starts
     * from the given y.
     */
    public LinearGradientBackground(SceneViewport viewport, int startFromY) {
        // Eight floats (four 2D vertices) at 4 bytes each; direct native-order memory is needed
        // for glVertexPointer.
        ByteBuffer vbb = ByteBuffer.allocateDirect(VERTEX_BUFFER_CAPACITY * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.position(0);
        // 64 bytes hold 16 floats, which is four vertices with four colour components each.
        ByteBuffer cbb = ByteBuffer.allocateDirect(VERTEX_BUFFER_CAPACITY * 8);
        cbb.order(ByteOrder.nativeOrder());
        colorBuffer = cbb.asFloatBuffer();
        colorBuffer.position(0);
        this.startFromY = startFromY;
        this.viewport = viewport;
        // For example, with MAX_SCALED_SCREEN_HEIGHT 1000 and startFromY 200, the full colour
        // change spans 800 px.
        maxGradientHeight = MAX_SCALED_SCREEN_HEIGHT - startFromY;
    }
	
/*----- General methods ---*/	

    public void draw(GL10 gl) {
    	// Clockwise winding matches the top-left, top-right, bottom-left, bottom-right vertex
    	// order written below.
    	gl.glFrontFace(GL10.GL_CW);
    	updateVertexBuffer();
    	updateColorBuffer();
    	// Enable client states
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(POINTS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColorPointer(COLORS_PER_VERTEX, GL10.GL_FLOAT, 0, colorBuffer);

		// Four vertices in strip order form two triangles covering the rectangle.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, VERTICES_IN_SQUARE);
		// Disable client states
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
    

    /**
     * Screen size is re-read on every frame, so the quad follows viewport changes.
     */
    private void updateVertexBuffer() {
    	vertexBuffer.clear();
    	// Top-Left
    	vertexBuffer.put(0.0f);
    	vertexBuffer.put(startFromY);
    	// Top-Right
    	vertexBuffer.put(viewport.getScreenWidth());
    	vertexBuffer.put(startFromY);
    	// Bottom-Left
    	vertexBuffer.put(0.0f);
    	vertexBuffer.put(viewport.getScreenHeight());
    	// Bottom-Right 
    	vertexBuffer.put(viewport.getScreenWidth());
    	vertexBuffer.put(viewport.getScreenHeight());
    	// Rewinds to zero so GL reads from the first vertex.
    	vertexBuffer.position(0);
    }
    
    
	/**
	 * Writes the start colour for the two top vertices and the derived end colour for the two
	 * bottom ones.
	 */
	private void updateColorBuffer() {
		Appearance appearance = Appearance.getInstance();
		long colorFrom = appearance.getGradientFrom();
		long colorTo = appearance.getGradientTo();
		
		// The rates are recomputed only when either colour changes.
		if (colorFrom != cachedColorFrom || colorTo != cachedColorTo) {
            cntRGBAChangePerVisiblePx(colorFrom, colorTo);
            cachedColorFrom = colorFrom;
            cachedColorTo = colorTo;
        }
		
		int gradientHeight = viewport.getScreenHeight() - startFromY;
		// The appearance's end colour is replaced by one scaled to the actual visible height.
		colorTo = cntDarkessColor(colorFrom, gradientHeight);
    	// Top-left
		Util.RGBA2sRGBA(colorFrom, srgba);
		colorBuffer.clear();
    	colorBuffer.put(srgba[0]);
    	colorBuffer.put(srgba[1]);
    	colorBuffer.put(srgba[2]);
    	colorBuffer.put(srgba[3]);
    	// Top-Right
    	colorBuffer.put(srgba[0]);
    	colorBuffer.put(srgba[1]);
    	colorBuffer.put(srgba[2]);
    	colorBuffer.put(srgba[3]);
    	// Bottom-Left
    	Util.RGBA2sRGBA(colorTo, srgba);
    	colorBuffer.put(srgba[0]);
    	colorBuffer.put(srgba[1]);
    	colorBuffer.put(srgba[2]);
    	colorBuffer.put(srgba[3]);
    	// Bottom-Right 
    	colorBuffer.put(srgba[0]);
    	colorBuffer.put(srgba[1]);
    	colorBuffer.put(srgba[2]);
    	colorBuffer.put(srgba[3]);
    	colorBuffer.position(0);
	}


	/**
	 * For each of the four octets, stores (to − from) / maxGradientHeight; with from 32, to 160
	 * and height 1000 that octet changes by 0.128 per pixel.
	 */
	private void cntRGBAChangePerVisiblePx(long colorFrom, long colorTo) {
		long toRGBA = colorTo;
		long fromRGBA = colorFrom;
		for (int i = 0; i < 4; i++) {
			float fromOctet = fromRGBA & 0xFF;
			float toOctet = toRGBA & 0xFF;
			// The low octet is read first, so it lands in index 3 and the high octet in index 0.
			RGBAChangePerVisiblePx[3-i] = (toOctet - fromOctet) / maxGradientHeight;
			toRGBA >>= 8;
			fromRGBA >>= 8;
		}
	}
	

	/**
	 * Adds rate times gradientHeight to each octet of fromColor and repacks them in the same byte
	 * positions.
	 */
	private int cntDarkessColor(long fromColor, int gradientHeight) {
		long rgba = fromColor;
		int darknessColor = 0;
		for (int i = 0; i < 4; i++) {
			float octet = rgba & 0xFF;
			float darkessColorOffset = RGBAChangePerVisiblePx[3-i] * gradientHeight;
			// Continuing the example, 32 + 0.128 × 500 = 96 for a 500 px gradient; values above
			// 255 are clamped below.
			int darkessOctet = (int) (octet + darkessColorOffset);
			if (darkessOctet > 255) {
				darkessOctet = 255;
				Log.w("", "darkess octed is begger then 255");
			}
			// Puts the octet back at the bit position it was read from.
			int nextOctet = darkessOctet << (i * 8);
			darknessColor += nextOctet;
			rgba >>= 8;
		}
		return darknessColor;
	}
    
}
