/*
 * Draws the pause image PAUSE_MARGIN in from the right edge and from the display-height edge. The
 * position is computed once from the display size and the sprite size, so reset has nothing to
 * restore.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class PauseButtonPainter implements Painter {
  private static final int PAUSE_MARGIN = Positioner.getHeightDependingValue(5);
  private final Sprite pauseImage;
  private final int xPosition;
  private final int yPosition;

  public PauseButtonPainter() {
    pauseImage = TextureManager.getInstance().getSprite("pause_unfocused");
    xPosition = DisplayResolution.getWidth() - pauseImage.getWidth() - PAUSE_MARGIN;
    yPosition = DisplayResolution.getHeight() - pauseImage.getHeight() - PAUSE_MARGIN;
  }

  @Override
  public void paint(final GL10 gl) {
    pauseImage.draw(gl, xPosition, yPosition, 0, 255, 1, true);
  }

  @Override
  public void reset() {

  }
}
