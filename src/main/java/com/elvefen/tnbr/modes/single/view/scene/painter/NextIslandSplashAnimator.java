package com.elvefen.tnbr.modes.single.view.scene.painter;

/**
 * Fades the next-island splash in when it is shown and out when it is hidden. The opacity moves
 * with time, as each painted frame calls animate.
 */
public class NextIslandSplashAnimator {

  private static final int MAX_OPACITY = 255;
  private static final float OPACITY_PER_MS = MAX_OPACITY / 300f;
  private boolean displayed;
  private boolean hiding;
  private int opacity;
  private long lastAnimateTime;

  public void show(int nextIslandNum) {
    displayed = true;
    hiding = false;
    opacity = 0;
    lastAnimateTime = System.currentTimeMillis();
  }

  public void hide() {
    hiding = true;
  }

  public boolean isDisplayed() {
    return displayed;
  }

  public void animate() {
    long now = System.currentTimeMillis();
    int step = (int) ((now - lastAnimateTime) * OPACITY_PER_MS);
    // The time is kept until a whole step has passed, so fast frames still move the opacity.
    if (step > 0) {
      lastAnimateTime = now;
      opacity = Math.max(0, Math.min(MAX_OPACITY, hiding ? opacity - step : opacity + step));
      // Once faded out, the splash is gone until the next show.
      displayed = !(hiding && opacity == 0);
    }
  }

  public int getOpacity() {
    return opacity;
  }

  public void reset() {
    displayed = false;
    hiding = false;
    opacity = 0;
  }
}
