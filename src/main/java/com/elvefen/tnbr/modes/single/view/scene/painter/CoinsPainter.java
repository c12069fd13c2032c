/*
 * Draws the collectable coins that lie on the visible stretch of terrain. It narrows the coin
 * holder's search range to the viewport's drawn vertex indices, then pulls coins one by one with
 * getNext. Pulling stops when the holder returns its not-found marker or a coin lies past the
 * visible range. Each coin still flagged as drawn is painted.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.CoinsHolder;
import com.elvefen.tnbr.model.ReusableCoin;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;
import com.elvefen.tnbr.view.scene.painter.UniformDistributorPainter;

import javax.microedition.khronos.opengles.GL10;

public class CoinsPainter extends UniformDistributorPainter implements Painter {
  private Sprite bitmap;
  private CoinsHolder coinsHolder;
  private SceneViewport viewport;

  public CoinsPainter(CoinsHolder coinsHolder, SceneViewport viewport) {
    this.coinsHolder = coinsHolder;
    this.viewport = viewport;
    bitmap = TextureManager.getInstance().getSprite("coin");
  }

  @Override
  public void paint(GL10 gl) {
    try {
    int firstDrawnVertexIndex = prepareStartIndex(viewport.getFirstDrawnVertexIndex());
    int lastDrawnVertexIndex = viewport.getLastDrawnVertexIndex();
    // Both bounds must be set before the first getNext, since the holder searches between them.
    coinsHolder.updateStartSearchTerrainIndex(firstDrawnVertexIndex);
    coinsHolder.updateEndSearchOnTerrainIndex(lastDrawnVertexIndex);
    int y;
    ReusableCoin coin = coinsHolder.getNext();
    while (coin != CoinsHolder.NOT_FOUND_NEXT_COIN) {
      // x is computed even for coins that are not drawn, because the stop test below needs it;
      // subtracting half the sprite width centres the coin on its location.
      int x = (int) (viewport.mapMetersXToPX(coin.getLocationX()) - (bitmap.getHalfWidth()));
      if (coin.isDrawn()) {
        y = (int) (viewport.mapMetersYToPX(coin.getLocationY()) - (bitmap.getHalfHeight()));
        // A coin is drawn if either the corner at (x, y) or the opposite corner is visible, so
        // coins cut by a screen edge still show.
        if (viewport.isVisible(x + bitmap.getWidth(), y + bitmap.getHeight()) || viewport.isVisible(x,
                                                                                                             y)) {
          bitmap.draw(gl, x, y);
        }
      }
      // The first coin found past the last drawn vertex, or with a positive x off the scene, ends
      // the loop.
      if (coin.getFoundLocationIndex() > lastDrawnVertexIndex || ((x > 0) && !viewport.isOnScene(x))) {
        break;
      }
      coin = coinsHolder.getNext();
    }
    } catch (RuntimeException e) {
      MainActivity.getInstance().onError("CoinsPainter.paint", e);
    }
  }

  @Override
  public void reset() {
  }
}
