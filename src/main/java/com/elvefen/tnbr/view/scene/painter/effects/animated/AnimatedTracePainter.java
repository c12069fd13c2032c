package com.elvefen.tnbr.view.scene.painter.effects.animated;

import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.AnimationPainter;

import javax.microedition.khronos.opengles.GL10;

/**
 * Trace effect that plays a start animation, loops a continuous one, then plays a finish
 * animation. Frame -1 means nothing plays.
 */
public abstract class AnimatedTracePainter extends AnimationPainter {

  private static final int FRAME_INTERVAL = 70;
  protected static final int MOOD_START_ANIMATION = 0;
  protected static final int MOOD_CONTINIOUS_ANIMATION = 1;
  protected static final int MOOD_FINISH_ANIMATION = 2;

  private float posX;
  private float posY;
  private int mood;


  public AnimatedTracePainter(SceneObject sceneObject, SceneViewport viewport) {
    super(sceneObject, viewport);
    reset();
  }

  @Override
  protected void beforePaint(GL10 gl) {
    super.beforePaint(gl);
    // The position follows the object only while active. During the finish animation it stays
    // where it last was.
    if (isFollowing()) {
      updatePos();
    }
  }

  private boolean isFollowing() {
    return isActive();
  }

  private void updatePos() {
    float alpha = getTraceAngle();
    float cosa = (float) Math.cos(alpha);
    float sina = (float) Math.sin(alpha);
    // Rotates the offset by the trace angle, then adds the object's position. Offset (-3, 0) at
    // angle PI/2 puts the trace 3 below the object.
    posX = sceneObject.getX() + getOffsetX() * cosa - getOffsetY() * sina;
    posY = sceneObject.getY() + getOffsetX() * sina + getOffsetY() * cosa;
  }

  /**
   * Offset of center of the trace.
   */
  protected float getOffsetX() {
    return 0;
  }

  protected float getOffsetY() {
    return 0;
  }

  @Override
  protected final int getMoodCount() {
    return 3;
  }

  @Override
  protected int getMood() {
    return mood;
  }

  public void startAnimation() {
    setMood(MOOD_START_ANIMATION);
  }

  public void finishAnimation() {
    // stop only active trace and prevent from 
    // running inactive trace to prevent position 
    // reseting to scene object
    // just skip if not active
    if (isActive()) {
      setMood(MOOD_FINISH_ANIMATION);
    }
  }

  @Override
  public void reset() {
    // Only the frame is cleared here. The mood keeps its last value until setMood is called.
    setFrame(-1);
  }

  @Override
  protected int getNextFrame(int frame) {
    int nextFrame = -1;
    // if start animation ended, shift to continius
    // if finish or no frames, this painter is inactive
    if (getMood() == MOOD_START_ANIMATION 
        && frame >= getFramesCount(getMood()) - 1) {
      // start animation ended - run continious animation
      mood = MOOD_CONTINIOUS_ANIMATION;
      nextFrame = 0;
    } else {
      // if finish shift one frame
      // if no frames - this painter is inactive
      boolean noFramesForMood = getFramesCount(getMood()) == 0;
      boolean finishAnimationFinished = getMood() == MOOD_FINISH_ANIMATION 
          && frame >= getFramesCount(getMood()) - 1;
      if (finishAnimationFinished || noFramesForMood) {
        // this painter is inactive
        nextFrame = -1;
      } else {
        // shift frame
        nextFrame = (frame + 1) % getFramesCount(getMood());
      }
    }
    return nextFrame;
  }

  public void setMood(int mood) {
    this.mood = mood;
    setFrame(0);
  }

  @Override
  protected int getFrameInterval() {
    return FRAME_INTERVAL;
  }

  @Override
  public float getAngle() {
    return (float) Math.toDegrees(getTraceAngle());
  }

  protected float getTraceAngle() {
    return getSceneObjectAngle();
  }

  protected float getSceneObjectAngle() {
    return getSceneObject().getAngleRad();
  }

  @Override
  abstract protected String getImageName();

  @Override
  protected int getX() {
    return mapSceneXtoVG(posX);
  }

  @Override
  protected int getY() {
    return mapSceneYtoVG(posY);
  }

  protected boolean isActive() {
    // False during the finish mood even while its frames still play. This stops finishAnimation
    // from restarting the finish.
    return getMood() != MOOD_FINISH_ANIMATION && getFrame() != -1;
  }

}
