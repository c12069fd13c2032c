/*
 * Shows a touch hint, centred horizontally at a fixed height, whenever the help model says help
 * should be shown and reports a landing on a descending hill.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.InteractiveHelp;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import javax.microedition.khronos.opengles.GL10;

public class InteractiveHelpPainter implements Painter {
  
  private static final int HELP_BITMAP_Y_POSITION = Positioner.getHeightDependingValue(50);
  
  private Sprite helpBitmap;
  private int helpBitmapXPosition;
  private InteractiveHelp help;
  
  public InteractiveHelpPainter(InteractiveHelp help) {
   helpBitmap = TextureManager.getInstance().getSprite("help_touch");
   this.help = help;
   // Subtracting half the sprite width centres the hint; the position is computed only once, here.
   helpBitmapXPosition = SceneViewport.HALF_DISPLAY_WIDTH - helpBitmap.getWidth() / 2;
  }

  @Override
  public void paint(GL10 gl) {
    // Both conditions are checked every frame, so the hint follows the model's state and needs
    // nothing from reset.
    if (help.shouldShowHelp() && help.willLandOnDescendHill()) {
      helpBitmap.draw(gl, helpBitmapXPosition, HELP_BITMAP_Y_POSITION, 0, 255, 1, true);
    }
  }

  @Override
  public void reset() {
  }

}
