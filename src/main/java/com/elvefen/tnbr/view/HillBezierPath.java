/*
 * Draws the hill as a textured strip using the shared HillTexture instead of a flat colour. Each
 * top and bottom vertex added also appends a texture coordinate: u is the vertex x shifted by the
 * viewport's scroll and divided by the texture width, and v is 1 on top and 0 at the bottom. The
 * GL hooks enable texturing, bind the texture with repeat wrapping and set a texture coordinate
 * pointer; update and onSurfaceCreated pass the GL context on to the texture.
 */
package com.elvefen.tnbr.view;

import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.view.scene.SceneViewport;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class HillBezierPath extends BezierPath {

    private HillTexture texture;
    private FloatBuffer textureBuffer;
    private int translateX;
    /**
     * Viewport offset that translateX was last computed from, so the shift is recomputed only when
     * the scroll changes.
     */
    private float cachedOffset;
    private SceneViewport viewport;

    private HillBezierPath(int maxPoints, int segmentsPerCurve) {
        super(maxPoints, segmentsPerCurve);
        texture = HillTexture.getInstance();

        // Same size as the vertex array: two floats per vertex, for u and v.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * FLOAT_SIZE_BYTES);
        vbb.order(ByteOrder.nativeOrder());
        textureBuffer = vbb.asFloatBuffer();
        ((Buffer) textureBuffer).position(0);
    }

    public HillBezierPath(int maxPoints, SceneViewport viewport) {
        this(maxPoints, STANDARD_SEGMENTS_PER_CURVE);
        this.viewport = viewport;
    }

    @Override
    public void addBottomPoint(float x, float y) {
        super.addBottomPoint(x, y);
        updateTranslateX();
        // Texture u in texture widths, e.g. x 300 plus shift 100 over width 256 gives 1.5625,
        // which repeat wrapping tiles.
        float u = x + translateX;
        textureBuffer.put(u / texture.getWidth());
        textureBuffer.put(0);
    }

    /**
     * Turns the viewport offset into pixels with PIXELS_PER_METER and keeps it under one texture
     * width, e.g. offset 12.5 at 40 pixels per metre and width 256 gives 500 % 256 = 244.
     */
    private void updateTranslateX() {
        if (cachedOffset != viewport.getOffsetX()) {
            cachedOffset = viewport.getOffsetX();
            translateX = (int) ((cachedOffset * SceneMetrics.PIXELS_PER_METER) % (texture.getWidth()));
        }
    }

    @Override
    public void addPoint(float x, float y) {
        super.addPoint(x, y);
        updateTranslateX();
        float u = x + translateX;
        textureBuffer.put(u / texture.getWidth());
        textureBuffer.put(1);
    }

    /**
     * The add methods write coordinates straight into this buffer, so finish only rewinds it for
     * reading.
     */
    @Override
    public void finish() {
        super.finish();
        ((Buffer) textureBuffer).clear();
        ((Buffer) textureBuffer).position(0);

    }

    /**
     * Rewinds the texture buffer so new coordinates overwrite old ones in step with the vertex
     * arrays.
     */
    @Override
    public void clear() {
        super.clear();
        ((Buffer) textureBuffer).position(0);
    }

    @Override
    protected void setupDrawParams(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureID()[0]);

        // Wrap modes are set once, tracked by a flag on the shared texture, so u values above 1
        // repeat along the hill.
        if (!texture.isTextureParamsSet()) {
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
            texture.setTextureParamsSet(true);
        }
        super.setupDrawParams(gl);
    }

    @Override
    protected void disableDrawParams(GL10 gl) {
        super.disableDrawParams(gl);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    protected void enableClientStates(GL10 gl) {
        super.enableClientStates(gl);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    @Override
    protected void disableClientStates(GL10 gl) {
        super.disableClientStates(gl);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    @Override
    protected void setupDrawPointers(GL10 gl) {
        gl.glFrontFace(GL10.GL_CW);
        super.setupDrawPointers(gl);
        gl.glTexCoordPointer(BezierPath.POINTS_PER_VERTEX, GL10.GL_FLOAT, 0, textureBuffer);
    }

    /**
     * The cfgColor passed to draw is not applied by this subclass.
     */
    @Override
    protected void fillColor(GL10 gl, float[] srgba) {
        //do nothing
    }

    /**
     * The bottom lies one texture height below the top point, with any positive result clamped to
     * -1, e.g. top 300 and height 128 give -1, while top 100 gives -28.
     */
    @Override
    protected int getBottomY(float vertexY) {
        final int y = (int) (vertexY - texture.getHeight());
        return y > 0 ? -1 : y;
    }

    @Override
    public void update(GL10 gl) {
        super.update(gl);
        texture.generateNewTexture(gl);
    }

    @Override
    public void onSurfaceCreated(GL10 gl) {
        super.onSurfaceCreated(gl);
        texture.onSurfaceCreated(gl);
    }
}
