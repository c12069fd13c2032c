/*
 * Base for painters that fill an axis-aligned rectangle with one flat colour through OpenGL ES
 * vertex arrays. Subclasses call draw with a colour, and draw refills a four-vertex buffer from
 * getLeftX, getBottomY, getFieldWidth and getFieldHeight. These default to the whole screen from
 * 0,0 and can be overridden to cover another area. The colour is converted to floats only when it
 * differs from the last one used.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.util.Util;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class ScalableFilledSquare implements Painter {
  
  private static final int MAX_VERTICES = 4;
  /**
   * Two floats (x, y) for each of the four corners, 8 floats in all.
   */
  private static final int BUFFER_CAPACITY = MAX_VERTICES * 2; 
  private FloatBuffer vertexBuffer;
  private float[] srgba = new float[4];
  private int cachedColor;
  
  private SceneViewport viewport;
  
  public ScalableFilledSquare(SceneViewport viewport) {
    this.viewport = viewport;
    // Four bytes per float; GL reads vertex arrays from a direct buffer in native byte order.
    ByteBuffer vbb = ByteBuffer.allocateDirect(4 * BUFFER_CAPACITY);
    vbb.order(ByteOrder.nativeOrder());
    vertexBuffer = vbb.asFloatBuffer();
    vertexBuffer.position(0);
  }
  
  @Override
  public void paint(GL10 gl) {
  }
  
  protected void draw(GL10 gl, int currentColor) {
    try {
    gl.glPushMatrix();
    // The buffer is rewritten from position 0 and rewound after filling, because glVertexPointer
    // reads from the buffer's current position; left at 8, it would start past the data.
    clear();
    fillPathWithPoints();
    finish();
    // The conversion into srgba is skipped while the colour equals the cached one.
    if (cachedColor != currentColor) {
      Util.RGBA2sRGBA(currentColor, srgba);
      cachedColor = currentColor;
    }
    // The vertex array state is enabled only for this draw and disabled afterwards, and the
    // push/pop leaves the caller's matrix unchanged.
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glColor4f(srgba[0], srgba[1], srgba[2],
        srgba[3]);
    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, MAX_VERTICES);
    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glPopMatrix();
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("ScalableFilledSquare.paint", e);
    }
  }
  
  private void clear() {
    vertexBuffer.clear();
    vertexBuffer.position(0);
  }
  
  private void fillPathWithPoints() {
    int leftX = getLeftX();
    int bottomY = getBottomY();
    int topY = getTopY();
    int rightX = getRightX();
    // The corners go bottom-left, bottom-right, top-left, top-right; as a triangle strip these
    // four vertices form the two triangles that tile the rectangle.
    vertexBuffer.put(leftX);
    vertexBuffer.put(bottomY);
    vertexBuffer.put(rightX);
    vertexBuffer.put(bottomY);
    vertexBuffer.put(leftX);
    vertexBuffer.put(topY);
    vertexBuffer.put(rightX);
    vertexBuffer.put(topY);
  }
  
  private void finish() {
    vertexBuffer.position(0);
  }
  
  protected int getLeftX() {
    return 0;
  }
  
  protected int getBottomY() {
    return 0;
  }
  
  private int getRightX() {
    return getLeftX() + getFieldWidth();
  }
  
  private int getTopY() {
    return getBottomY() + getFieldHeight();
  }
  
  protected int getFieldWidth() {
    return getViewport().getScreenWidth();
  }
  
  protected int getFieldHeight() {
    return getViewport().getScreenHeight();
  }

  @Override
  public void reset() {
  }

  public SceneViewport getViewport() {
    return viewport;
  }
}
