/*
 * Draws a distance gauge between the bird and the tornado, plus a screen shading that darkens as
 * the gap closes. The constructor measures the starting bird-tornado distance in pixels. It uses
 * that distance both to scale the gauge and as the shading painter's zero-opacity distance. Each
 * paint recomputes the distance, shades the screen, then draws the gauge bar, a fixed hero marker
 * at its right end and a tornado marker that slides toward the hero as the gap shrinks.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.Tornado;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.MathUtils;

public class GameLostIndicationPainter implements Painter {
  
	private static final int DEFAULT_MARGIN = Positioner.getHeightDependingValue(10);
  private static final int DEFAULT_OPACITY = 255;
  private static final int DEFAULT_ANGLE = 0;
  
  private Bird bird;

  private Sprite indicationBitmap;
  private Sprite indicationHeroBitmap;
  private Sprite indicationTornadoBitmap;
  private int coef;
  private ScreenShadingPainter shadingPainter;
  private int heroX;
  private int heroY;
  private int indicationHalfWidth;
  private int indicationWidth;
  private Tornado tornado;
  
  public GameLostIndicationPainter(SceneViewport viewport, Bird bird, Tornado tornado) {
    super();
    this.bird = bird;
    this.tornado = tornado;
    indicationBitmap = TextureManager.getInstance().getSprite("shkala");
    indicationTornadoBitmap = TextureManager.getInstance().getSprite("tornado_shkala");
    indicationHeroBitmap = TextureManager.getInstance().getSprite("hero_shkala");
    indicationWidth = indicationBitmap.getWidth();
    int indicationHeight = indicationBitmap.getHeight();

    // The hero marker is centred on the gauge's right end and placed one gauge height above the
    // gauge's y; the tornado marker shares this y.
    heroX = DEFAULT_MARGIN + indicationWidth - (indicationHeroBitmap.getWidth() / 2);
    heroY = DEFAULT_MARGIN + indicationHeight;

    int startDistancePX = calcDistanceBetweenTornadoAndBird();
    // Pixels of distance per gauge pixel, by integer division; for example, a 1000 px starting gap
    // on a 200 px gauge gives 5.
    coef = startDistancePX / indicationWidth;
    // At the starting distance the shading is fully transparent.
    shadingPainter = new ScreenShadingPainter(viewport, startDistancePX);
    indicationHalfWidth = indicationTornadoBitmap.getWidth() / 2;
  }

  @Override
  public void paint(GL10 gl) {
    try {
    shadingPainter.paint(gl, calcDistanceBetweenTornadoAndBird());
    // The tornado marker is centred on its gauge position and shifted by the same margin as the
    // gauge.
    int tornadoX = calculateTornadoXPosition() - indicationHalfWidth;
    tornadoX += DEFAULT_MARGIN;
    indicationBitmap.draw(gl, DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_ANGLE, DEFAULT_OPACITY, 1, true);
    indicationHeroBitmap.draw(gl, heroX, heroY, DEFAULT_ANGLE, DEFAULT_OPACITY, 1, true);
    indicationTornadoBitmap.draw(gl, tornadoX, heroY, DEFAULT_ANGLE, DEFAULT_OPACITY, 1, true);
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("GameLostIndicationPainter.paint", e);
    }
 }

  private int calculateTornadoXPosition() {
    // The marker moves right as the gap closes. With width 200 and coef 5, a gap of 1000 px gives
    // 0, 500 px gives 100 and 0 px gives 200. Larger or negative gaps are clamped to the gauge
    // ends.
    int x = indicationWidth - calcDistanceBetweenTornadoAndBird() / coef;
    if (x <= 0) {
      x = 0;
    } else if (x > indicationWidth) {
      x = indicationWidth;
    }
    return x;
  }
  
  private int calcDistanceBetweenTornadoAndBird() {
    // Horizontal distance only, converted from meters to pixels and rounded; it is positive while
    // the bird's x exceeds the tornado's.
    return MathUtils.round((bird.getX() - tornado.getX())
                           * SceneMetrics.PIXELS_PER_METER);
  }

  @Override
  public void reset() {
  }
}
