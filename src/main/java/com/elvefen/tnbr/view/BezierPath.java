/*
 * Builds a filled strip below a chain of cubic curves for OpenGL ES 1 drawing. A caller sets a
 * start point, adds curves, each sampled into a top and a bottom vertex per step with triangle
 * indices added as pairs complete, then calls finish to copy the arrays into direct buffers before
 * draw. draw sets the vertex pointer and colour and draws the indices with GL_TRIANGLE_STRIP;
 * protected hooks let subclasses add texture state. clear rewinds the counters so the arrays can
 * be refilled.
 */
package com.elvefen.tnbr.view;

import com.elvefen.tnbr.model.BezierTinyHill;
import com.elvefen.tnbr.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BezierPath {

    /**
     * Fixed bottom y used until setStrokeWidth is called.
     */
    private static final int POINT_BELOW_SCREEN_Y = -50;
    protected static final int POINTS_PER_VERTEX = 2;
    protected static final int TRIANGLES_PER_SEGMENT = 2;
    protected static final int FLOAT_SIZE_BYTES = 4;
    private static final int INT_SIZE_BYTES = 4;

    /**
     * Colour of the last drawn cfgColor split into four floats from 0 to 1, recomputed only when
     * the colour changes.
     */
    private final float srgba[] = new float[4];

    protected static final int STANDARD_SEGMENTS_PER_CURVE = 20;

    private float prevX;
    private float prevY;
    protected float vertices[];

    /**
     * Counts floats written, two per vertex, not vertices.
     */
    private int vertexIndex;
    private short indices[];
    /**
     * Number of indices written so far; this is the count passed to glDrawElements.
     */
    private int indicesSize;
    /**
     * The first draw fills srgba unless its colour equals this start value.
     */
    private long cachedColor = -2222;
    private float strokeWidth;
    private float step;
    private int segmentsPerCurve;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * True until setStrokeWidth; picks between the fixed bottom y and the top y minus the stroke
     * width.
     */
    private boolean usePointAboveScreen = true;

    public BezierPath(int maxPoints, int segmentsPerCurve) {
        this.segmentsPerCurve = segmentsPerCurve;
        // Room for maxPoints curves of segmentsPerCurve + 1 top/bottom pairs each, and six indices
        // a pair, e.g. 10 curves at 20 segments give 840 floats and 1260 indices.
        vertices = new float[maxPoints * POINTS_PER_VERTEX * (segmentsPerCurve + 1) * TRIANGLES_PER_SEGMENT];
        indices = new short[maxPoints * (segmentsPerCurve + 1) * TRIANGLES_PER_SEGMENT * 3];
        // Step in the curve parameter, e.g. 0.05 for 20 segments, so t runs 0, 0.05, up to 0.95
        // before the end point itself is added.
        step = 1.0f / (segmentsPerCurve);

        // GL ES on Android reads pointer data from direct buffers in native byte order.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * FLOAT_SIZE_BYTES);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);

        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * INT_SIZE_BYTES);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);
    }

    public BezierPath(int maxPoints) {
        this(maxPoints, STANDARD_SEGMENTS_PER_CURVE);
    }

    /**
     * Sets the point the first curve starts from without adding any vertex.
     */
    public void addStartPoint(float x, float y) {
        updatePrevPoint(x, y);
    }

    private void updatePrevPoint(float x, float y) {
	    prevX = x;
        prevY = y;
    }

    /**
     * Evaluates BezierTinyHill.countCubicPoint with t and the previous point, p1, p2 and p3 for
     * each of x and y, adding a top and a bottom vertex per sample, then adds p3 and remembers it
     * as the next curve's start. Each curve thus adds segmentsPerCurve + 1 pairs, e.g. 21 pairs
     * for 20 segments, which is the size the constructor reserves per curve.
     */
    public void addCubicPoint(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        float t = 0.0f;
        for (int i = 0; i < segmentsPerCurve; i++) {
            float vertexX = BezierTinyHill.countCubicPoint(t, prevX, p1x, p2x, p3x);
            float vertexY = BezierTinyHill.countCubicPoint(t, prevY, p1y, p2y, p3y);
            addPoint(vertexX, vertexY);
            addBottomPoint(vertexX, vertexY);
            t += step;
        }
        addPointAndRemember(p3x, p3y);
        addBottomPoint(p3x, p3y);
    }

    /**
     * Must follow a top vertex, since indices are built only when a top/bottom pair completes.
     */
    public void addBottomPoint(float vertexX, float vertexY) {
        final float y = getBottomY(vertexY);
        vertices[vertexIndex] = vertexX;
        vertexIndex++;
        vertices[vertexIndex] = y;
        vertexIndex++;
        updateTriangleIndices();
    }

    /**
     * Either the fixed value or the top y minus the stroke width truncated to int, e.g. y 120.7
     * with width 20 gives 100.
     */
    protected int getBottomY(float vertexY) {
        return usePointAboveScreen ? POINT_BELOW_SCREEN_Y : (int) (vertexY - strokeWidth);
    }

    /**
     * Runs after every vertex but emits only when a pair completes and at least two pairs exist,
     * indexing the last four vertices as triangles (n-3, n-2, n-1) and (n-2, n-1, n); e.g. after
     * the second pair, four vertices, it adds 0, 1, 2 and 1, 2, 3.
     */
    private void updateTriangleIndices() {
        final int addedPoints = vertexIndex / POINTS_PER_VERTEX;
        if (addedPoints >= 4 && addedPoints % POINTS_PER_VERTEX == 0) {
            final int lastIndex = addedPoints - 1;

            indices[indicesSize] = (short) (lastIndex - 3);
            indicesSize++;
            indices[indicesSize] = (short) (lastIndex - 2);
            indicesSize++;
            indices[indicesSize] = (short) (lastIndex - 1);
            indicesSize++;

            indices[indicesSize] = (short) (lastIndex - 2);
            indicesSize++;
            indices[indicesSize] = (short) (lastIndex - 1);
            indicesSize++;
            indices[indicesSize] = (short) (lastIndex);
            indicesSize++;
        }
    }

	/**
	 * Remembers p3 as the next curve's start before adding it as a top vertex.
	 */
	private void addPointAndRemember(float x, float y) {
		updatePrevPoint(x, y);
		addPoint(x, y);
	}

	/**
	 * Adding more curves than maxPoints without clear runs past the arrays and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addPoint(float x, float y) {
        vertices[vertexIndex] = x;
        vertexIndex++;
        vertices[vertexIndex] = y;
        vertexIndex++;

        updateTriangleIndices();
    }

    /**
     * Draws what the last finish copied; with fewer than two pairs indicesSize is 0 and nothing is
     * drawn. Subclasses hook in at setup, client states, colour, pointers and just before drawing,
     * and the teardown runs in reverse.
     */
    public void draw(GL10 gl, long cfgColor) {
        if (cachedColor != cfgColor) {
            Util.RGBA2sRGBA(cfgColor, srgba);
            cachedColor = cfgColor;
        }
        setupDrawParams(gl);
        enableClientStates(gl);

        fillColor(gl, srgba);
        setupDrawPointers(gl);

        preDrawVertices(gl);
        gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, indicesSize, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        disableClientStates(gl);
        disableDrawParams(gl);
    }

    protected void preDrawVertices(GL10 gl) {

    }

    protected void setupDrawParams(GL10 gl) {

    }

    protected void enableClientStates(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    }

    protected void fillColor(GL10 gl, float[] srgba) {
        gl.glColor4f(srgba[0], srgba[1], srgba[2], srgba[3]);
    }

    protected void setupDrawPointers(GL10 gl) {
        gl.glVertexPointer(POINTS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
    }

    protected void disableClientStates(GL10 gl) {
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    protected void disableDrawParams(GL10 gl) {

    }

    /**
     * Affects only bottom vertices added afterwards; nothing in this class switches back to the
     * fixed bottom.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        usePointAboveScreen = false;
    }

    /**
     * Copies the whole arrays, not only the used part, and rewinds both buffers; vertices added
     * after the last finish are not drawn until it runs again.
     */
    public void finish() {
        ((Buffer) vertexBuffer).clear();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) indexBuffer).clear();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);
    }

    public void update(GL10 gl) {

    }

    /**
     * Leaves the array contents in place; new points overwrite them from index 0.
     */
    public void clear() {
        indicesSize = 0;
        vertexIndex = 0;
        ((Buffer) vertexBuffer).position(0);
        prevX = 0;
        prevY = 0;
    }

    /**
     * The end of the last curve, or the start point, and 0 after clear.
     */
    public float getLastX() {
        return prevX;
    }

    public float getLastY() {
        return prevY;
    }

    public void onSurfaceCreated(GL10 gl) {

       }
}
