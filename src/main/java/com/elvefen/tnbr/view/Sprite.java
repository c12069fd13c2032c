/*
 * Draws one textured rectangle cut from a texture atlas with OpenGL ES 1.x, optionally rotated
 * about its centre, scaled, tiled by repeat counts or clipped vertically. The constructor turns
 * pixel atlas coordinates into normalized texture coordinates and a screen size scaled by
 * ScaleFactor. The texture buffer is rebuilt whenever the repeat counts, the texture ID or the
 * clip change. Every public draw method ends in the seven-argument draw, which rebuilds the vertex
 * buffer only when position, scale or repeat settings differ from those cached at the last build.
 */
package com.elvefen.tnbr.view;

import android.util.Log;

import com.elvefen.tnbr.ScaleFactor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	private static final int VERTICES_IN_SQUARE = 4;
	private static final int POINTS_PER_VERTEX = 2;
	/**
	 * Sentinel for the cache fields, so the first draw normally finds no match and builds the
	 * vertex buffer.
	 */
	private static final int NOT_CACHED = -2222;
	/**
	 * Eight floats, an x and y for each of four vertices; buffers allocate BUFFER_CAPACITY * 4
	 * bytes because a float takes four bytes.
	 */
	private static final int BUFFER_CAPACITY = VERTICES_IN_SQUARE * POINTS_PER_VERTEX;
	private static final float DEFAULT_CLIP = 1;

	/**
	 * Any mode other than NO_REPEAT multiplies the quad size and the texture coordinates by both
	 * repeat counts, which keep their last set value (1 at first).
	 */
	private static class RepeatMode {
		private static final int NO_REPEAT = 0;
		private static final int REPEAT_X = 1;
		private static final int REPEAT_Y = 2;
		private static final int REPEAT = 3;
	}

	private int textureID;

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	private int repeatMode = RepeatMode.NO_REPEAT;
	private int amtToRepeatXTimes = 1;
	private int amtToRepeatYTimes = 1;

	private int width;
	private int height;
	private float halfHeight;
	private float halfWidth;

	/**
	 * Parameters of the last vertex buffer build; isCached compares against them to skip the
	 * rebuild.
	 */
	private float cachedX = NOT_CACHED;
	private float cachedY = NOT_CACHED;
	private float cachedScale = NOT_CACHED;
	private float cachedRepeatMode = RepeatMode.NO_REPEAT;
	private int cachedAmtOfRepeatX = NOT_CACHED;
	private int cachedAmtOfRepeatY = NOT_CACHED;
	/**
	 * Fraction of the sprite height drawn, 1 for full height; only the clipping draw overload
	 * changes it, and only for the length of that call.
	 */
	private float clipVertically = DEFAULT_CLIP;
	/**
	 * Normalized atlas coordinates of the sprite's region, kept so the texture buffer can be
	 * rebuilt with repeat counts or a clip.
	 */
	private float textureLeft;
	private float textureBottom;
	private float textureRight;
	private float textureTop;
	
	/**
	 * Same as the other constructor, then sets the texture to sample; the other constructor leaves
	 * textureID at 0 until setTextureID is called.
	 */
	public Sprite(int textureID, int textureX, int textureY, int width,
			int height, int textureWidth, int textureHeight) {
		this(textureX, textureY, width, height, textureWidth, textureHeight);
		this.textureID = textureID;
	}

	public Sprite(int textureX, int textureY, int width, int height,
			int textureWidth, int textureHeight) {
		// Direct buffer in native byte order, because GL reads the floats straight from native
		// memory.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(BUFFER_CAPACITY * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();

		// Pixel to normalized conversion: textureX 64 in a 256-wide texture with width 32 gives
		// left 0.25 and right 0.375.
		textureLeft = textureX * 1.0f / textureWidth;
		textureBottom = textureY * 1.0f / textureHeight;

		textureRight = textureLeft + width * 1.0f / textureWidth;
		textureTop = textureBottom + height * 1.0f / textureHeight;

		loadTextureBuffer(textureLeft, textureBottom, textureRight, textureTop);

		// The drawn size is the pixel size times the screen scale factors, truncated to int; the
		// halves come from these scaled values and are used for rotation and centring.
		this.width = (int) (width * ScaleFactor.getWidthScaleFactor());
		this.height = (int) (height * ScaleFactor.getHeightScaleFactor());
		this.halfHeight = this.height * 1.0f / 2;
		this.halfWidth = this.width * 1.0f / 2;

		byteBuffer = ByteBuffer.allocateDirect(BUFFER_CAPACITY * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.position(0);
	}

	/**
	 * Writes coordinates in the same vertex order as updateVertexBuffer, so the vertices at y take
	 * textureTop and those at the upper edge take the clipped bottom coordinate.
	 */
	private void loadTextureBuffer(float textureLeft, float textureBottom, float textureRight, float textureTop) {
		// the bottom edge is moved towards the top by the vertical clip factor
		textureBuffer.put(textureLeft);
		textureBuffer.put(textureTop);
		textureBuffer.put(textureRight);
		textureBuffer.put(textureTop);
		textureBuffer.put(textureLeft);
		// With top 0.5, bottom 0.25 and clip 0.5 this gives 0.375, so half the region, measured
		// from its top coordinate, is sampled.
		textureBuffer.put(textureTop - (textureTop - textureBottom) * clipVertically);
		textureBuffer.put(textureRight);
		textureBuffer.put(textureTop - (textureTop - textureBottom) * clipVertically);
		textureBuffer.position(0);
	}
	
	public void draw(GL10 gl, float x, float y) {
		draw(gl, x, y, 0);
	}

	public void draw(GL10 gl, float x, float y, float angle) {
		draw(gl, x, y, angle, 255, 1);
	}

	public void draw(GL10 gl, float x, float y, float angle, int alpha,
			float scale) {
		draw(gl, x, y, angle, alpha, scale, false);
	}

	/**
	 * Scales the position along with the sprite: x 100 at scale 0.5 draws at 50.
	 */
	public void drawDeScale(GL10 gl, float x, float y, float angle, int alpha,
			float scale) {
		draw(gl, x * scale, y * scale, angle, alpha, scale, false);
	}
	
	/**
	 * The matrix push and pop keep the rotation and the optional identity reset from affecting
	 * later drawing, and the texture and client states are enabled only for this call.
	 */
	public void draw(GL10 gl, float x, float y, float angle, int alpha,
			float scale, boolean shouldResetXForm) {
		gl.glPushMatrix();
		if (shouldResetXForm) {
			gl.glLoadIdentity();
		}
		if (angle != 0) {
			rotateObject(gl, x, y, angle);
		}

		updateVertexBuffer(x, y, scale);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

		// GL_REPEAT makes coordinates past 1 tile the texture; the parameter applies to the bound
		// texture, so this must follow glBindTexture.
		if (repeatMode != RepeatMode.NO_REPEAT) {
			updateTextureRepeatSettings(gl);
		}

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CW);

		gl.glVertexPointer(POINTS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(POINTS_PER_VERTEX, GL10.GL_FLOAT, 0, textureBuffer);

		// Four vertices in the order left bottom, right bottom, left top, right top form the
		// rectangle as a strip of two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, VERTICES_IN_SQUARE);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}

	/**
	 * Moves the pivot to the origin, rotates about the z axis and moves back, so the sprite turns
	 * about (x + halfWidth, y + halfHeight); GL applies these to vertices in reverse call order.
	 */
	private void rotateObject(GL10 gl, float x, float y, float angle) {
		gl.glTranslatef(halfWidth + x, halfHeight + y, 0);
		gl.glRotatef(angle, 0, 0, 1);
		gl.glTranslatef(-(halfWidth + x), -(halfHeight + y), 0);
	}

	/**
	 * Repeated sprites grow by the counts: width 32 with three X repeats and scale 2 gives a quad
	 * 192 wide; only the height is multiplied by the clip.
	 */
	private void updateVertexBuffer(float x, float y, float scale) {
		if (!isCached(x, y, scale)) {
			vertexBuffer.clear();
			int sourceWidth, sourceHeight;
			if (repeatMode == RepeatMode.NO_REPEAT) {
				sourceWidth = width;
				sourceHeight = height;
			} else {
				sourceWidth = width * amtToRepeatXTimes;
				sourceHeight = height * amtToRepeatYTimes;
			}

			float targetWidth = sourceWidth * scale;
			float targetHeight = sourceHeight * scale;

			vertexBuffer.put(x);
			vertexBuffer.put(y); // left bottom
			vertexBuffer.put(x + targetWidth);
			vertexBuffer.put(y);	// right bottom
			vertexBuffer.put(x);
			vertexBuffer.put(y + targetHeight * clipVertically); // left top
			vertexBuffer.put(x + targetWidth);
			vertexBuffer.put(y + targetHeight * clipVertically);
			vertexBuffer.position(0);
			updateCache(x, y, scale);
		}
	}

	/**
	 * The clip is not part of the cache key, so any clipped draw always misses and rebuilds.
	 */
	private boolean isCached(float x, float y, float scale) {
		return clipVertically == DEFAULT_CLIP && cachedAmtOfRepeatX == amtToRepeatXTimes
				&& cachedAmtOfRepeatY == amtToRepeatYTimes && cachedX == x
				&& cachedY == y && cachedScale == scale
				&& cachedRepeatMode == repeatMode;
	}

	private void updateCache(float x, float y, float scale) {
		cachedX = x;
		cachedY = y;
		cachedScale = scale;
		cachedRepeatMode = repeatMode;
		cachedAmtOfRepeatX = amtToRepeatXTimes;
		cachedAmtOfRepeatY = amtToRepeatYTimes;
	}

	/**
	 * Sets the wrap mode for both axes of the currently bound texture from repeatMode.
	 */
	private void updateTextureRepeatSettings(GL10 gl) {
		if (repeatMode == RepeatMode.NO_REPEAT) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_CLAMP_TO_EDGE);
		} else {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_REPEAT);
		}
	}

	public void drawAround(GL10 gl, int x, int y) {
		drawAround(gl, x, y, 0);
	}

	public void drawAround(GL10 gl, int x, int y, float angle) {
		drawAround(gl, x, y, angle, 255, 1);
	}

	public void drawAround(GL10 gl, int x, int y, float angle, int alpha,
			float scale) {
		drawAround(gl, x, y, angle, alpha, scale, false);
	}

	/**
	 * Centres the sprite on (x, y): x 100, halfWidth 16 and scale 2 give a left edge of 68, cast
	 * to int.
	 */
	public void drawAround(GL10 gl, int x, int y, float angle, int alpha,
			float scale, boolean shouldResetXForm) {
		draw(gl, (int) (x - halfWidth * scale), (int) (y - halfHeight * scale),
				angle, alpha, scale, shouldResetXForm);
	}

	public int getTextureID() {
		return textureID;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getHalfHeight() {
		return halfHeight;
	}

	public float getHalfWidth() {
		return halfWidth;
	}

	/**
	 * Also rebuilds the texture coordinates with the current repeat counts and clip.
	 */
	public void setTextureID(int texture) {
		this.textureID = texture;
		updateTextureBuffer();
	}

	public void updateRepeatX(int amtOfTimeToRepeat) {
		repeatMode = RepeatMode.REPEAT_X;
		amtToRepeatXTimes = correctValue(amtOfTimeToRepeat);
		updateTextureBuffer();
	}

	/**
	 * clear puts the position back at 0 so the eight floats overwrite the buffer. Right and top
	 * are multiplied by the counts: right 0.5 with three X repeats becomes 1.5, which GL_REPEAT
	 * wraps around.
	 */
	private void updateTextureBuffer() {
		textureBuffer.clear();
		textureBuffer.position(0);
		loadTextureBuffer(textureLeft, textureBottom, textureRight * amtToRepeatXTimes, textureTop * amtToRepeatYTimes);
	}

	/**
	 * Counts of zero or less are logged and replaced by 1, so sizes and texture coordinates never
	 * collapse or flip.
	 */
	private int correctValue(int amtOfTimeToRepeat) {
		if (amtOfTimeToRepeat <= 0) {
			Log.i("Incorrect sprite repeat value specified",
					String.valueOf(amtOfTimeToRepeat));
			amtOfTimeToRepeat = 1;
		}
		return amtOfTimeToRepeat;
	}

	public void updateRepeatY(int amtOfTimeToRepeat) {
		repeatMode = RepeatMode.REPEAT_Y;
		amtToRepeatYTimes = correctValue(amtOfTimeToRepeat);
		updateTextureBuffer();
	}

	public void updateRepeat(int amtOfTimeToRepeatX, int amtOfTimeToRepeatY) {
		repeatMode = RepeatMode.REPEAT;
		amtToRepeatXTimes = correctValue(amtOfTimeToRepeatX);
		amtToRepeatYTimes = correctValue(amtOfTimeToRepeatY);
		updateTextureBuffer();
	}

	/**
	 * Back to a single copy: both counts return to 1 and the texture coordinates are rebuilt.
	 */
	public void noRepeat() {
		repeatMode = RepeatMode.NO_REPEAT;
		amtToRepeatXTimes = amtToRepeatYTimes = 1;
		updateTextureBuffer();
	}

	public float getTextureLeft() {
		return textureLeft;
	}

	public float getTextureBottom() {
		return textureBottom;
	}

	public float getTextureRight() {
		return textureRight;
	}

	public float getTextureTop() {
		return textureTop;
	}

	public void draw(GL10 gl, float x, float y, int angleToRotate, int alpha, float scale,
			boolean resetBeforeDraw, float clipVertically) {
		// The clip applies to this call only and is restored to 1 after drawing, with the texture
		// coordinates, and the cached vertices are dropped.
		this.clipVertically = clipVertically;
		
		updateTextureBuffer();
		// While clipVertically differs from 1 isCached fails, so this draw rebuilds the vertex
		// buffer with the clipped height.
		draw(gl, x, y, angleToRotate, alpha, scale, resetBeforeDraw);
		
		this.clipVertically = DEFAULT_CLIP;
		updateTextureBuffer();
		cachedScale = NOT_CACHED;
	}

}
