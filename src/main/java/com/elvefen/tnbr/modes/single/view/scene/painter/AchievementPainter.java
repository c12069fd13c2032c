/*
 * Shows unlocked achievements one at a time as a banner that slides in from the display-height
 * edge, pauses, then slides back out. The painter registers with the achievement manager, queues
 * each unlocked achievement in a vector and keeps the head of that queue in achievement. On each
 * paint it first computes the start and stop positions if a new slide is beginning. It then moves
 * every element by the same step, updates the DOWN/FREEZE/UP state, and draws the liner, the yes
 * mark and the achievement sprite. When a slide leaves the screen the head is dropped and the next
 * queued achievement starts.
 */
package com.elvefen.tnbr.modes.single.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.achievement.AchievementUnlockedListener;
import com.elvefen.tnbr.model.achievement.UnlockableAchievement;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.Painter;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class AchievementPainter implements Painter, AchievementUnlockedListener {

  /**
   * The direction values double as multipliers: moveAllElements adds direction * SPEED, so DOWN
   * lowers y by 3 per frame, FREEZE leaves it as it is and UP raises it by 3.
   */
  private static final int DOWN = -1;
  private static final int FREEZE = 0;
  private static final int UP = 1;
  private static final int SPEED = 3;

  private static final int DEFAULT_OPACITY = 255;
  private static final int MARGIN = Positioner.getHeightDependingValue(10);
  private static final long SHOW_DELAY = 2000;

  private Sprite achievementGameLinearBitmap;
  private Sprite yesBitmap;
  /**
   * True when the next paint must recompute the slide's start and freeze positions; it is set for
   * each new slide and on reset.
   */
  private boolean updatedDrawPosition = true;
  private int achievementGameLinearXPosition;
  private int achievementGameLinearYPosition;
  private int achievementXPosition;
  private int achievementYPosition;
  private int achievementYesYPosition;
  /**
   * The liner y at which the downward slide stops and the pause begins.
   */
  private int freezePosition;
  private int direction = DOWN;
  /**
   * Time of the last frame spent moving down; the SHOW_DELAY pause in milliseconds is measured
   * from it.
   */
  private long freezeTime;
  /**
   * Queue of unlocked achievements not yet fully shown; the head is the one on screen.
   */
  private Vector achievements = new Vector();
  private UnlockableAchievement achievement;
  private boolean shouldPaint;

  public AchievementPainter() {
    // The y values set below are replaced on the first paint, because updatedDrawPosition starts
    // true.
    AchievementManager.getInstance().addListener(this);
    yesBitmap = TextureManager.getInstance().getSprite("achievement_yes");
    achievementGameLinearBitmap = TextureManager.getInstance().getSprite("achievement_game_liner");
    achievementGameLinearXPosition = (int) (DisplayResolution.getHalfWidth() - (achievementGameLinearBitmap.
            getHalfWidth()));
    achievementGameLinearYPosition = SceneViewport.DISPLAY_HEIGHT - achievementGameLinearBitmap.getHeight();
    achievementYesYPosition = SceneViewport.DISPLAY_HEIGHT;
    achievementYPosition = SceneViewport.DISPLAY_HEIGHT;
    freezePosition = SceneViewport.DISPLAY_HEIGHT;
    achievementXPosition = SceneViewport.HALF_DISPLAY_WIDTH;
  }

  @Override
  public void paint(GL10 gl) {
    if (shouldPaint()) {
      achievementXPosition = SceneViewport.HALF_DISPLAY_WIDTH;
      Sprite achievementBitmap = achievement.getAchievementBitmap();
      if (updatedDrawPosition) {
        updatedDrawPosition = false;
        // Each slide starts at the display height. The achievement sits a margin above the liner's
        // y, and the yes mark is set so that its y plus its height equals the achievement's y plus
        // its height plus half a margin.
        achievementGameLinearYPosition = SceneViewport.DISPLAY_HEIGHT;
        achievementYPosition = achievementGameLinearYPosition + MARGIN;
        achievementYesYPosition = achievementYPosition + (achievementBitmap.getHeight() + MARGIN / 2) - yesBitmap.
                                  getHeight();
        // The liner travels two margins, the achievement height and one step before it stops. For
        // example, with MARGIN 10 and height 40 it stops once y has dropped 63, after 21 steps of
        // 3. A visible banner lowers the stop further by the banner's height.
        freezePosition = achievementGameLinearYPosition - (2 * MARGIN + achievementBitmap.getHeight() + SPEED);
        if (Settings.isBannerEnabled() && BannerView.getInstance().isVisible()) {
          freezePosition -= BannerView.getInstance().getBanner().getHeight();
        }
      }
      // Elements move before the state is checked against the new position, so the liner can stop
      // up to one step past freezePosition.
      moveAllElements();
      changeDirection();
      achievementGameLinearBitmap.draw(gl, achievementGameLinearXPosition, achievementGameLinearYPosition, 0,
                                       DEFAULT_OPACITY, 1, true);
      // The yes mark and the achievement are placed side by side around the centre. For example,
      // centre 240, widths 100 and 20 and margin 10 give yes x = 240 - (50 + 10) - 10 = 170 and
      // achievement x = 170 + 20 + 10 = 200.
      achievementXPosition -= (achievementBitmap.getHalfWidth() + yesBitmap.getHalfWidth()) + MARGIN;
      yesBitmap.draw(gl, achievementXPosition, achievementYesYPosition, 0, DEFAULT_OPACITY, 1, true);
      achievementXPosition += yesBitmap.getWidth() + MARGIN;
      achievementBitmap.draw(gl, achievementXPosition, achievementYPosition, 0, DEFAULT_OPACITY, 1, true);
    }
  }

  private boolean shouldPaint() {
    // Paints only while an unlock has enabled painting and a queued achievement exists.
    return (shouldPaint && !achievements.isEmpty() && achievement != null);
  }

  private void moveAllElements() {
    int dy = direction * SPEED;
    achievementGameLinearYPosition += dy;
    achievementYPosition += dy;
    achievementYesYPosition += dy;
  }

  private void changeDirection() {
    // While moving down, freezeTime is refreshed every frame, so when the state turns FREEZE it
    // holds the time of the last descending frame.
    if (direction == DOWN) {
      if (achievementGameLinearYPosition <= freezePosition) {
        direction = FREEZE;
      }
      freezeTime = System.currentTimeMillis();
    } else if (direction == FREEZE) {
      if (System.currentTimeMillis() - freezeTime >= SHOW_DELAY) {
        direction = UP;
      }
    } else if (direction == UP) {
      // Once the liner is back above the display height, the head achievement is finished: the
      // queue advances and the next slide restarts from the top with fresh positions.
      if (achievementGameLinearYPosition > SceneViewport.DISPLAY_HEIGHT) {
        changeAchievementPositionVector();
        updatedDrawPosition = true;
        direction = DOWN;
      }
    }
  }

  private void changeAchievementPositionVector() {
    // Drops the head; if nothing else is queued, painting stops until the next unlock.
    achievements.removeElement(achievements.firstElement());
    if (!achievements.isEmpty()) {
      achievement = (UnlockableAchievement) achievements.firstElement();
    } else {
      shouldPaint = false;
    }
  }

  @Override
  public void reset() {
    // Stops painting and forces the positions to be recomputed, but leaves the queue and the
    // current achievement unchanged.
    direction = FREEZE;
    shouldPaint = false;
    updatedDrawPosition = true;
  }

  @Override
  public void onAchievementUnlocked(UnlockableAchievement _achievement) {
    // Only an empty queue restarts the slide. While a slide is running, a new achievement waits
    // behind the head, which stays the one shown.
    if (achievements.isEmpty()) {
      direction = DOWN;
      updatedDrawPosition = true;
    }
    shouldPaint = true;
    achievements.addElement(_achievement);
    achievement = (UnlockableAchievement) achievements.firstElement();
  }
}
