/*
 * Plays the pep-mode start effect once for each startAnimation call. It is built at frame -1,
 * startAnimation sets frame 0, and getNextFrame steps through the frames of its single mood and
 * returns -1 after the last one. The sprite is never rotated.
 */
package com.elvefen.tnbr.view.scene.painter.effects.animated;

import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.AnimationPainter;

public class OnPepModeStartedPainter extends AnimationPainter {
  
  private static final int FRAME_INTERVAL = 60;
  
  public OnPepModeStartedPainter(SceneObject sceneObject, SceneViewport viewport) {
    super(sceneObject, viewport);
    setFrame(-1);
  }

  @Override
  protected int getMoodCount() {
    return 1;
  }

  @Override
  protected int getMood() {
    return 0;
  }
  
  public void startAnimation() {
    setFrame(0);
  }

  @Override
  protected int getNextFrame(int frame) {
    // With 5 frames, frame 3 goes to 4, while frame 4 and frame -1 both give -1, so the effect
    // stops after one pass and does not restart by itself.
    return frame > -1 && frame < getFramesCount(getMood()) - 1 
        ? frame + 1
        : -1;
  }

  @Override
  protected int getFrameInterval() {
    return FRAME_INTERVAL;
  }

  @Override
  protected String getImageName() {
    return "effect_pep_mode_start";
  }

  @Override
  public float getAngle() {
    return 0;
  }

  @Override
  public void reset() {
    setFrame(-1);
  }

}
