/*
 * Shows a short animated bonus banner near the top centre of the screen: the bonus-type sprite, a
 * plus sign and the point digits. The constructor registers this painter as the score listener of
 * Stats, and each cloud-touch or perfect-slide event stores the points, sprite and start time that
 * later paint calls animate from. Scale grows from 0.45 over the first 300 ms, holds, then shrinks
 * after 1300 ms; once 1550 ms have passed the points reset to zero and nothing is drawn until the
 * next event.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.ScoreChangeListener;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.util.DecadesArray;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public class ScoreAdditionPainter implements ScoreChangeListener, Painter {

	/**
	 * Both rates span 0.45 to 1: 0.0018333334 × 300 ms = 0.55 to grow, and 0.0022 × 250 ms (1300
	 * to 1550) = 0.55 to shrink.
	 */
	private static final float SCALE_DECREASE_PER_MS = 0.0022f;
	private static final float SCALE_INCREASE_PER_MS = 0.0018333334f;
	private static final int SCALE_SIZE_INCREASE_TIME = 300;
	private static final float MIN_SCALE_SIZE = 0.45f;
	private static final float MAX_SCALE_SIZE = 1f;

	private static final long START_SCALE_DECREASE_TIME = SCALE_SIZE_INCREASE_TIME + 1000;
	private static final long DRAW_TIME_LIMIT = SCALE_SIZE_INCREASE_TIME + 1250;

	private static final int MARGIN_Y = Positioner.getHeightDependingValue(10);
	private static final int SCORE_X_POSITION = SceneViewport.DISPLAY_WIDTH / 2;
	private static final int ADDITION_MARGIN = 7;
	private static final int DEFAULT_OPACITY = 255;

	private DecadesArray decadesArray = new DecadesArray();
	private Sprite scoreAdditionBitmap;
	private int scoreAdditionPoints;
	private int numbersXPosition;
	/**
	 * Between 300 and 1300 ms this is not recomputed, so it keeps whatever value the last frame
	 * set.
	 */
	private float scale;
	private long scoreAdditionDrawTime;

	private Sprite cloudTouchesBitmap;
	private Sprite perfectSlideBitmap;
	private Sprite gamePlusBitmap;

	public ScoreAdditionPainter(Stats stats) {
		cloudTouchesBitmap = TextureManager.getInstance().getSprite("pause_cloud_touches");
		perfectSlideBitmap = TextureManager.getInstance().getSprite("perfect_slide");
		gamePlusBitmap = TextureManager.getInstance().getSprite("game_plus");
		stats.setScoreListener(this);
	}

	@Override
	public void onCloudTouch(int score) {
		onScoreAddition(cloudTouchesBitmap, score);
	}

	private void onScoreAddition(Sprite scoreBitmap, int score) {
		scoreAdditionPoints = score;
		scoreAdditionBitmap = scoreBitmap;
		// Splits the points into the digits that drawNumbers draws.
		decadesArray.updateInt(scoreAdditionPoints);
		// Restarts the animation clock, so a new event replaces any banner still showing.
		scoreAdditionDrawTime = System.currentTimeMillis();
	}

	@Override
	public void onPerfectSlide(int score) {
		onScoreAddition(perfectSlideBitmap, score);
	}

	@Override
	public void paint(GL10 gl) {
		if (shouldDraw()) {
			draw(gl);
		}
	}

	private boolean shouldDraw() {
		// Zero points means nothing is pending, so an event carrying a score of 0 never shows.
		return scoreAdditionPoints != 0;
	}

	private void draw(GL10 gl) {
		try {
			long drawTime = System.currentTimeMillis() - scoreAdditionDrawTime;
			if (drawTime > DRAW_TIME_LIMIT) {
				scoreAdditionPoints = 0;
			} else {

				if (drawTime < SCALE_SIZE_INCREASE_TIME) {
					scale = increaseScale(drawTime);
				} else if (drawTime > START_SCALE_DECREASE_TIME) {
					scale = decreaseScale(drawTime);
				}

				int plusHalfWidth = gamePlusBitmap.getWidth() / 2;
				// The plus sprite starts half its scaled width left of the centre, and the digits
				// start the same distance to the right of it.
				int gamePlusBitmapXPosition = (int) (SCORE_X_POSITION - plusHalfWidth * scale);
				// Vertically centres the plus against the digit height, scaled to match.
				int gamePlusBitmapYPosition = (int) (MARGIN_Y + (Numbers.getInstance().getGameNumVgHeight() - gamePlusBitmap.getHeight()) * scale / 2.0f);
				numbersXPosition = (int) (SCORE_X_POSITION + plusHalfWidth * scale);

				// The bonus sprite ends a scaled 7 px gap to the left of the plus.
				int scoreAdditionBitmapXPosition = (int) (gamePlusBitmapXPosition - (scoreAdditionBitmap.getWidth() + ADDITION_MARGIN) * scale);
				int scoreAdditionBitmapYPosition = (int) (MARGIN_Y + (Numbers.getInstance().getGameNumVgHeight() - scoreAdditionBitmap.getHeight()) * scale / 2.0f);

				scoreAdditionBitmap.draw(gl, scoreAdditionBitmapXPosition, scoreAdditionBitmapYPosition, 0, DEFAULT_OPACITY, scale, true);

				gamePlusBitmap.draw(gl, gamePlusBitmapXPosition, gamePlusBitmapYPosition, 0, DEFAULT_OPACITY, scale, true);

				drawNumbers(gl);
			}
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("ScoreAdditionPainter.paint", e);
		}
	}

	public float increaseScale(long drawTime) {
		float complete = drawTime * SCALE_INCREASE_PER_MS;
		return MIN_SCALE_SIZE + complete;
	}

	public float decreaseScale(long drawTime) {
		long timeExceededLimit = drawTime - START_SCALE_DECREASE_TIME;
		float complete = timeExceededLimit * SCALE_DECREASE_PER_MS;
		return MAX_SCALE_SIZE - complete;
	}

	private void drawNumbers(GL10 gl) {
		int lastDecadeIndex = decadesArray.getLastDecadeIndex();
		int previousElementXPosition = numbersXPosition;
		// Walks from getLastDecadeIndex down to 0, placing each digit after the previous one.
		for (int i = lastDecadeIndex; i >= 0; i--) {
			Sprite numberBitmap = Numbers.getInstance().getGameNumVgBitmap(decadesArray.getDecade(i));
			numberBitmap.draw(gl, previousElementXPosition, MARGIN_Y, 0, DEFAULT_OPACITY, scale, true);
			// The compound assignment truncates back to int at every digit.
			previousElementXPosition += numberBitmap.getWidth() * scale;
		}
	}

	@Override
	public void reset() {
		scoreAdditionPoints = 0;
		decadesArray.clear();
	}
}
