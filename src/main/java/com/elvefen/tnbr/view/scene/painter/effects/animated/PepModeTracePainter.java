/*
 * Draws the pep-mode trace three bird radii behind the bird along the trace's own heading. That
 * heading eases toward the scene object's angle instead of copying it. startAnimation snaps the
 * heading to the object's angle. Each paint then turns the heading 0.8 of the shortest way toward
 * the object before the base class places the trace from it.
 */
package com.elvefen.tnbr.view.scene.painter.effects.animated;

import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class PepModeTracePainter extends AnimatedTracePainter {
  
  private static final float ROTATION_MULTIPLIYER = .8f;
  /**
   * The base class rotates this negative x offset by the trace angle, so the trace stays behind
   * the bird whatever its heading.
   */
  private static final float OFFSET = -Bird.RADIUS * 3;
  private static final int FRAME_INTERVAL = 70;
  private float angle;

  public PepModeTracePainter(SceneObject sceneObject, SceneViewport viewport) {
    super(sceneObject, viewport);
  }

  @Override
  protected int getFrameInterval() {
    return FRAME_INTERVAL;
  }

  @Override
  protected String getImageName() {
    return "effect_in_pep_mode";
  }
  
  @Override
  public float getOffsetX() {
    return OFFSET;
  }
  
  @Override
  public void startAnimation() {
    super.startAnimation();
    angle = getSceneObjectAngle();
  }

  @Override
  protected void beforePaint(GL10 gl) {
    update();
    super.beforePaint(gl);
  }
  
  private void update() {
    // With the object at 0.1 rad and the trace at 6.2, the raw gap is -6.1, which canonizes to
    // about 0.18, so the trace turns about 0.15 forward instead of nearly a full turn back.
    angle += ROTATION_MULTIPLIYER * canonizeRadians(getSceneObjectAngle() - angle);
  }

  // convert angle to be in range [-PI; PI]
  public static float canonizeRadians(double angle) {
    // Subtracts the nearest whole number of turns: 3π/2 gives round(0.75) = 1, so the result is
    // -π/2.
    return (float)(angle - Math.PI * 2 * Math.round(angle / (Math.PI * 2)));
  }

  @Override
  protected float getTraceAngle() {
    return angle;
  }
}
