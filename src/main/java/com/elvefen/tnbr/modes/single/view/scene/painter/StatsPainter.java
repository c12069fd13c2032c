/*
 * Draws the score as one bitmap per decimal digit. Each frame it splits the score into digits,
 * sums their widths to centre the row, then draws them left to right from the most significant
 * digit.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

/**
 * The running score, centred at the top of the screen.
 */
public class StatsPainter implements Painter {

  private static final int MARGIN = Positioner.getHeightDependingValue(10);
  private static final int OPACITY = 255;
  private static final int ANGLE = 0;
  private DecadesArray decadesArray = new DecadesArray();
  private Stats stats;

  public StatsPainter(Stats stats) {
    this.stats = stats;
  }

  @Override
  public void paint(GL10 gl) {
    // Refilled from stats every frame. The digits are drawn from the last decade index down to 0.
    decadesArray.updateInt((int) stats.getScore());
    Numbers numbers = Numbers.getInstance();
    // Digit bitmaps may differ in width, so the row width is the sum over the current digits; for
    // a score of 405 it adds the widths of 4, 0 and 5.
    int width = 0;
    for (int i = decadesArray.getLastDecadeIndex(); i >= 0; i--) {
      width += numbers.getGameNumVgBitmap(decadesArray.getDecade(i)).getWidth();
    }
    // For a display width of 800 and a row width of 60, the row starts at x = 370.
    int x = (SceneViewport.DISPLAY_WIDTH - width) / 2;
    int y = SceneViewport.DISPLAY_HEIGHT - MARGIN - numbers.getGameNumVgHeight();
    for (int i = decadesArray.getLastDecadeIndex(); i >= 0; i--) {
      numbers.getGameNumVgBitmap(decadesArray.getDecade(i)).draw(gl, x, y, ANGLE, OPACITY, 1, true);
      x += numbers.getGameNumVgBitmap(decadesArray.getDecade(i)).getWidth();
    }
  }

  @Override
  public void reset() {
    decadesArray.clear();
  }
}
