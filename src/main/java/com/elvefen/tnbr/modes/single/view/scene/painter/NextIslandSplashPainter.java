/*
 * Draws a splash image with the number of the island after the current one, using the animator's
 * opacity. update stores Stats' island number plus one in a digit array. Each paint, while the
 * animator reports it is displayed, steps the animator and draws the splash at the origin and the
 * digits at a fixed spot. reset clears the digits and resets the animator, so update must run
 * again before the next splash can show a number.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class NextIslandSplashPainter implements Painter {

  private static final int ISLAND_NUM_X = Positioner.getWidthDependingValue(180); 
  private static final int ISLAND_NUM_Y = Positioner.getHeightDependingValue(283); 

  private Stats stats;
  private NextIslandSplashAnimator nextIslandSplashAnimator;
  private Sprite islandSplash;
  private DecadesArray decadesArray = new DecadesArray();
  
  public NextIslandSplashPainter(Stats stats, NextIslandSplashAnimator nextIslandSplashAnimator) {
    this.stats = stats;
    this.nextIslandSplashAnimator = nextIslandSplashAnimator;
    islandSplash = TextureManager.getInstance().getSprite("island_change_splash");
  }

  @Override
  public void paint(GL10 gl) {
    try {
      if (nextIslandSplashAnimator.isDisplayed()) {
        animate(gl);
      }
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("NextIslandSplashPainter.paint", e);
    }
  }

  private void animate(GL10 gl) {
    try {
      // The animator is stepped before drawing so this frame already uses the new opacity.
      nextIslandSplashAnimator.animate();
      islandSplash.draw(gl, 0, 0, 0,
              nextIslandSplashAnimator.getOpacity(), 1, true);
      drawIslandNum(gl);
    } catch (Exception e) {
      MainActivity.getInstance().onError("NextIslandSplashPainter.animate", e);
    }
  }

  private void drawIslandNum(GL10 gl) {
    int nextElementXPosition = ISLAND_NUM_X;
    Sprite numBitmap;
    // Digits are drawn from the last index down to 0, each placed right after the previous
    // sprite's width, so digits of different widths sit edge to edge.
    for (int i = decadesArray.getLastDecadeIndex(); i >= 0; i--) {
      numBitmap = Numbers.getInstance().getNextIslandNumVgBitmap(decadesArray.getDecade(i));
      numBitmap.draw(gl, nextElementXPosition, ISLAND_NUM_Y, 0, nextIslandSplashAnimator.getOpacity(), 1, true);
      nextElementXPosition += numBitmap.getWidth();
    }
  }

  @Override
  public void reset() {
    nextIslandSplashAnimator.reset();
    decadesArray.clear();
  }

  public void update() {
    // Plus one, because the splash shows the island after the one Stats currently reports.
    decadesArray.updateInt(stats.getIslandNum()+1);
  }
}
