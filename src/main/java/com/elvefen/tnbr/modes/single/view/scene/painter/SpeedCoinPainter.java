/*
 * Draws every speed coin that is still flagged as drawn and whose terrain location index lies
 * strictly between the viewport's first and last drawn vertex indices. Each coin is placed at its
 * location mapped from meters to pixels and centred horizontally by half the sprite width; its y
 * gets no offset.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.SpeedCoinsHolder;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class SpeedCoinPainter implements Painter {
  private Sprite sprite;
  private SpeedCoinsHolder speedCoinsHolder;
  private SceneViewport viewport;
  private int bitmapHalfWidth;

  public SpeedCoinPainter(SpeedCoinsHolder speedCoinsHolder, SceneViewport viewport) {
    this.speedCoinsHolder = speedCoinsHolder;
    this.viewport = viewport;
    sprite = TextureManager.getInstance().getSprite("speed_coin");
    bitmapHalfWidth = sprite.getWidth()/2;
  }

  @Override
  public void paint(GL10 gl) {
    try {
    // All coins are scanned each frame; the index test runs first, so isDrawn is checked only for
    // coins in range.
    for (int i = 0; i < speedCoinsHolder.speedCoinsSize(); i++) {
      if (isVisible(i) && speedCoinsHolder.getSpeedCoin(i).isDrawn()) {
        sprite.draw(gl, viewport.mapMetersXToPX(speedCoinsHolder.getSpeedCoin(i).getX()) - bitmapHalfWidth,
                    viewport.mapMetersYToPX(speedCoinsHolder.getSpeedCoin(i).getY()));
      }
    }
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("SpeedCoinPainter.paint", e);
    }
  }

  private boolean isVisible(int i) {
    // Both bounds are exclusive, so a coin sitting exactly on the first or last drawn vertex is
    // skipped.
    return viewport.getFirstDrawnVertexIndex() < speedCoinsHolder.getSpeedCoinLocationIndex(i) && speedCoinsHolder.getSpeedCoinLocationIndex(i) < viewport.getLastDrawnVertexIndex();
  }

  @Override
  public void reset() {
  }
}
