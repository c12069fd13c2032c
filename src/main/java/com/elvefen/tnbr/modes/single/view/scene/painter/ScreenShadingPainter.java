/*
 * Darkens the screen with a rectangle whose opacity grows linearly as a distance shrinks. The
 * constructor sets the slope so that opacity is 0 at the given distance and MAX_SHADING_OPACITY at
 * distance 0. paint draws the full-screen fill inherited from ScalableFilledSquare only when the
 * opacity exceeds START_DRAW_VALUE.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.MathUtils;

public class ScreenShadingPainter extends ScalableFilledSquare {
  
  private static final int START_DRAW_VALUE = 10;
  private static final int MAX_SHADING_OPACITY = 200;
  private static final int SHADING_COLOR = 0x00;
  
  private float opacityCoef;
  
  public ScreenShadingPainter(SceneViewport viewport, int distanceForDefaultOpacity) {
    super(viewport);
    // y = kx
    // k = y / x
    opacityCoef = (float) MAX_SHADING_OPACITY / distanceForDefaultOpacity;
  }
  
  public void paint(GL10 gl, int shadingOpacityDistance) {
    try {
      int opacity = countCurrentShadingOpacity(shadingOpacityDistance);
      if (opacity > START_DRAW_VALUE) {
        // Because SHADING_COLOR is zero, the colour passed to draw equals the opacity value.
        draw(gl, SHADING_COLOR + opacity);
      }
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("SceneObjectPainter.paint", e);
    }
  }
  
  private int countCurrentShadingOpacity(int shadingOpacityDistance) {
    // With distanceForDefaultOpacity 1000 the slope is 0.2: a distance of 500 gives 100, 960 gives
    // 8 (which paint skips), and a negative distance gives more than 200, which is clamped.
    int opacity = MathUtils.round(MAX_SHADING_OPACITY - shadingOpacityDistance * opacityCoef);
    if (opacity < 0) {
      opacity = 0;
    } else if (opacity > MAX_SHADING_OPACITY){
      opacity = MAX_SHADING_OPACITY;
    }
    return opacity;
  }
}
