/*
 * Plays the level-up animation. A NEST UP! label, the old nest, the bird and a score line slide
 * down from above the screen. Then the old nest drops off the bottom while the bird is drawn
 * without a nest, and the new nest rises back into place. Stars burst and the multiplier text
 * updates before everything slides down off screen and the view closes. Each dispatchDraw paints
 * the current state, advances positions through flag-driven steps and requests the next frame.
 * onVisibilityChange resets the state before each showing, and a touch before the stars start
 * jumps ahead.
 */
package com.elvefen.tnbr.view.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.ExplosionStars;
import com.elvefen.tnbr.view.GameFont;
import com.elvefen.tnbr.view.Nests;

public class NestsChangeLevelView extends BaseView {
	private static final String NEST_UP_LABEL = "NEST UP!";
	private static final String SCORE_MULTIPLIER_LABEL = "SCORE MULTIPLIER:  X";

	private static NestsChangeLevelView instance;
	/**
	 * These constants are computed once when the class loads, so they use the ScaleFactor values
	 * in effect at that time.
	 */
	private static final Typeface TYPE_FACE = GameFont.getInstance()
			.getTypeface();
	private static final int TEXT_SIZE = ScaleFactor
			.getHeightDependingScaledValue(30);
	/**
	 * Pause in milliseconds after a nest movement ends, measured from timeShow.
	 */
	private static final int DELAY = 800;

	private static final int OBJ_SPEED = ScaleFactor
			.getHeightDependingScaledValue(8);
	private static final int OBJ_SPEED_UP = ScaleFactor
			.getHeightDependingScaledValue(6);

	private static final int DELAY_NEW_FRAME_EXPLOSION = 50;
	private static final int SCORE_MULTIPLIER_START_Y_POSITION = 0;

	/**
	 * Start positions stack upward from the score line at 0. The nest sits 110 scaled units above
	 * it, the bird 45 above the nest and the label 60 above the bird, so all of them start off the
	 * top of the screen; skipAnimation reuses these offsets.
	 */
	private static final int NEST_BITMAP_START_Y_POSITION = -ScaleFactor
			.getHeightDependingScaledValue(110);
	private static final int BIRD_BITMAP_START_Y_POSITION = NEST_BITMAP_START_Y_POSITION
			- ScaleFactor.getHeightDependingScaledValue(45);
	private static final int NEST_UP_START_Y_POSITION = BIRD_BITMAP_START_Y_POSITION
			- ScaleFactor.getHeightDependingScaledValue(60);

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String scoreText;

	private int nestUpXPosition;
	private int nestUpYPosition;

	private int birdBitmapYPosition;
	private int birdBitmapXPosition;
	private int birdBitmapXCentre;

	private int nestBitmapYPosition;
	private int nestBitmapXPosition;

	private int scoreMultiplierYPosition;
	private int scoreMultiplierXPosition;

	/**
	 * Start time of the current star frame. It is reset to 0, so the time check passes on the
	 * first draw and frame 0 shows for only one draw.
	 */
	private long timeAnimationStartNewFrame;
	private int animatedStarsCount;

	/**
	 * Set on every frame in which the nest moves, so DELAY counts from the last movement.
	 */
	private long timeShow;

	/**
	 * True moves the nest down by OBJ_SPEED; false moves it up by OBJ_SPEED_UP.
	 */
	private boolean moveNestBitmapDirection;
	private boolean needCheckNestUpPosition;
	private boolean needMoveNestBitmap;
	private boolean needMoveOnlyNest;
	private boolean needMoveAll;
	private boolean isAnimateExplosion;
	private boolean canSkipAnimation;

	/**
	 * nestWaitYPosition holds the nest's resting y during a pause, which is where the new nest
	 * rises back to. nestUpWaitYPosition is the label y that ends the first slide, 80 scaled units
	 * above a vertically centred nest.
	 */
	private int nestWaitYPosition;
	private int nestUpWaitYPosition;

	private ExplosionStars explosionStars = ExplosionStars.getInstance();

	private Bitmap nestBitmap = Nests.getInstance().getPreviousNestBitmap();
	private Bitmap birdNestBitmap = ScaleFactor
			.scaleBitmap(R.drawable.hero_nest);
	private Bitmap birdWithOutNestBitmap = ScaleFactor
			.scaleBitmap(R.drawable.hero_without_nest);
	private Bitmap birdBitmap = birdNestBitmap;

	private NestsChangeLevelView() {
		super(Shared.context(), R.layout.nest_change_level);

		// These values are overwritten by resetAllValues each time the view becomes visible.
		timeShow = timeAnimationStartNewFrame = 0;
		nestUpYPosition = birdBitmapYPosition = nestBitmapYPosition = scoreMultiplierYPosition = nestWaitYPosition = animatedStarsCount = 0;
		moveNestBitmapDirection = needCheckNestUpPosition = needMoveNestBitmap = needMoveAll = true;
		needMoveOnlyNest = isAnimateExplosion = false;
		canSkipAnimation = true;

		paint.setTypeface(TYPE_FACE);
		paint.setTextSize(TEXT_SIZE);

		nestUpXPosition = DisplayResolution.getHalfWidth()
				- (int) paint.measureText(NEST_UP_LABEL) / 2;
		// Centred as if the multiplier had two digits, so the line doesn't shift when the number
		// changes.
		scoreMultiplierXPosition = DisplayResolution.getHalfWidth()
				- (int) paint.measureText(SCORE_MULTIPLIER_LABEL + "00") / 2;
		nestBitmapXPosition = DisplayResolution.getHalfWidth()
				- nestBitmap.getWidth() / 2;
		// The bird sits 10 scaled units left of centre; birdBitmapXCentre is the centre of the
		// nestless bird image, which is where the stars are drawn.
		birdBitmapXPosition = DisplayResolution.getHalfWidth()
				- birdWithOutNestBitmap.getWidth() / 2
				- ScaleFactor.getWidthDependingScaledValue(10);
		birdBitmapXCentre = birdBitmapXPosition
				+ birdWithOutNestBitmap.getWidth() / 2;
		nestUpWaitYPosition = DisplayResolution.getHalfHeight()
				- Nests.getInstance().getNestBitmapHeight() / 2
				- ScaleFactor.getHeightDependingScaledValue(80);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// draw "NEST UP!" label
		paint.setColor(Color.WHITE);
		paint.setTextSize(TEXT_SIZE);
		paint.setTypeface(TYPE_FACE);
		canvas.drawText(NEST_UP_LABEL, nestUpXPosition, nestUpYPosition, paint);

		// draw nest bitmap
		canvas.drawBitmap(nestBitmap, nestBitmapXPosition, nestBitmapYPosition,
				paint);

		// explode animation
		animateExplosion(canvas);

		// draw hero bird bitmap
		canvas.drawBitmap(birdBitmap, birdBitmapXPosition, birdBitmapYPosition,
				paint);

		// draw score multiplier value
		canvas.drawText(scoreText, scoreMultiplierXPosition,
				scoreMultiplierYPosition, paint);

		//move elements
		changeMoveParameters();
		// Order matters. The phase is decided first, then a pause may be released, and only then
		// are this frame's steps applied, so a phase change takes effect in the same frame.
		runDelayIfNeeded();
		moveAllElementsIfNeeded();
		moveNestBitmapIfNeeded();
		updateNestBitmapIfNeeded();
		updateBirdBitmap();
		
		if (isEndAnimation()) {
			close();
		}

		// Requesting another draw keeps the loop going; speeds are pixels per draw, so the pace
		// follows the frame rate.
		postInvalidate();
	}

	private void animateExplosion(Canvas canvas) {
		if (isAnimateExplosion
				&& animatedStarsCount < explosionStars.getExplosionStarsBitmaps().length) {

			// Once the stars start, touches no longer skip.
			canSkipAnimation = false;

			Bitmap animationStars = explosionStars
					.getExplosionStarsBitmaps()[animatedStarsCount];

			final int animateExplosionYPosition = birdBitmapYPosition
					+ birdWithOutNestBitmap.getHeight() / 2
					- animationStars.getHeight() / 2;

			canvas.drawBitmap(animationStars, birdBitmapXCentre
					- animationStars.getWidth() / 2, animateExplosionYPosition,
					paint);

			if (System.currentTimeMillis() - timeAnimationStartNewFrame > DELAY_NEW_FRAME_EXPLOSION) {
				timeAnimationStartNewFrame = System.currentTimeMillis();
				animatedStarsCount++;
			}
		}
	}

	private void changeMoveParameters() {
		// This check runs only during the first slide. While the label is above its wait line,
		// everything moves; once it passes that line, all movement stops and a pause begins, with
		// needMoveOnlyNest marking that the nest moves alone next.
		if (needCheckNestUpPosition) {
			needMoveOnlyNest = nestUpYPosition > nestUpWaitYPosition;
			needMoveAll = !needMoveOnlyNest;
			needMoveNestBitmap = !needMoveOnlyNest;
		}
	}

	private void runDelayIfNeeded() {
		// While nothing moves, the nest's y is recorded on each frame. After DELAY ms the nest
		// moves again; the other elements follow only when needMoveOnlyNest is false, which is
		// true of the second pause (all slide out) but not the first (the nest drops alone).
		if (!needMoveNestBitmap) {
			nestWaitYPosition = nestBitmapYPosition;
			if (System.currentTimeMillis() - timeShow > DELAY) {

				needCheckNestUpPosition = false;

				needMoveNestBitmap = true;
				needMoveAll = !needMoveOnlyNest && needMoveNestBitmap;

				isAnimateExplosion = false;
			}
		}
	}

	private void moveAllElementsIfNeeded() {
		if (needMoveAll) {
			nestUpYPosition += OBJ_SPEED;
			birdBitmapYPosition += OBJ_SPEED;
			scoreMultiplierYPosition += OBJ_SPEED;
		}
	}

	private void moveNestBitmapIfNeeded() {
		if (needMoveNestBitmap) {
			timeShow = System.currentTimeMillis();
			if (moveNestBitmapDirection) {
				nestBitmapYPosition += OBJ_SPEED;
			} else {
				nestBitmapYPosition -= OBJ_SPEED_UP;
			}
			changeMoveNestBitmapParameters();
		}
	}

	private void changeMoveNestBitmapParameters() {
		// Fires only while the nest rises, since a dropping nest is below its resting y. On
		// reaching that y, the new multiplier appears, the stars start and the nest stops, which
		// begins the second pause.
		if (needMoveOnlyNest && nestWaitYPosition >= nestBitmapYPosition) {
			scoreText = SCORE_MULTIPLIER_LABEL
					+ String.valueOf(ScoreMultiplier.getInstance().get());
			moveNestBitmapDirection = true;
			needMoveNestBitmap = needMoveOnlyNest = false;
			isAnimateExplosion = true;
		}
	}

	private void updateNestBitmapIfNeeded() {
		// Once the dropping nest's top passes the screen bottom, it turns around as the current
		// nest.
		if (needMoveOnlyNest
				&& nestBitmapYPosition > DisplayResolution.getHeight()) {
			moveNestBitmapDirection = false;
			nestBitmap = Nests.getInstance().getCurrentNestBitmap();
		}
	}
	
	private void updateBirdBitmap() {
		// The nestless bird is drawn only while the nest moves alone, between the first pause and
		// the new nest settling.
		if (!needCheckNestUpPosition && needMoveOnlyNest) {
			birdBitmap = birdWithOutNestBitmap;
		} else {
			birdBitmap = birdNestBitmap;
		}
	}

	private boolean isEndAnimation() {
		// Ends when the label's baseline is more than one text size below the bottom, so the text
		// is off screen.
		return nestUpYPosition - TEXT_SIZE > DisplayResolution.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are always consumed; only the first touch before the stars start skips ahead.
		if (canSkipAnimation) {
			canSkipAnimation = false;
			skipAnimation();
		}
		return true;
	}

	private void skipAnimation() {
		final int centerElementPosition;
		if (nestUpYPosition > nestUpWaitYPosition) {
			centerElementPosition = nestUpYPosition;
		} else {
			centerElementPosition = nestUpWaitYPosition;
		}

		nestUpYPosition = centerElementPosition;
		birdBitmapYPosition = centerElementPosition + BIRD_BITMAP_START_Y_POSITION
				- NEST_UP_START_Y_POSITION;
		nestBitmapYPosition = centerElementPosition + NEST_BITMAP_START_Y_POSITION
				- NEST_UP_START_Y_POSITION;
		scoreMultiplierYPosition = centerElementPosition + SCORE_MULTIPLIER_START_Y_POSITION
				- NEST_UP_START_Y_POSITION;

		scoreText = SCORE_MULTIPLIER_LABEL
				+ String.valueOf(ScoreMultiplier.getInstance().get());
		nestBitmap = Nests.getInstance().getCurrentNestBitmap();
		birdBitmap = birdNestBitmap;

		// Leaves the post-swap pose: nothing moves and the stars play, until runDelayIfNeeded
		// releases everything to slide out once DELAY has passed since timeShow.
		needMoveAll = false;
		moveNestBitmapDirection = true;
		needMoveNestBitmap = needMoveOnlyNest = false;
		isAnimateExplosion = true;
		needCheckNestUpPosition = false;
	}

	@Override
	public void onVisibilityChange(boolean isVisible) {
		super.onVisibilityChange(isVisible);
		if (isVisible) {
			resetAllValues();
		}
	}

	private void resetAllValues() {
		timeShow = 0;
		timeAnimationStartNewFrame = 0;
		// Shows two less than the current multiplier until the new nest settles or the animation
		// is skipped.
		scoreText = SCORE_MULTIPLIER_LABEL
				+ String.valueOf(ScoreMultiplier.getInstance().get() - 2);
		nestBitmap = Nests.getInstance().getPreviousNestBitmap();
		birdBitmap = birdNestBitmap;
		nestUpYPosition = NEST_UP_START_Y_POSITION;
		birdBitmapYPosition = BIRD_BITMAP_START_Y_POSITION;
		nestBitmapYPosition = NEST_BITMAP_START_Y_POSITION;
		scoreMultiplierYPosition = SCORE_MULTIPLIER_START_Y_POSITION;
		nestWaitYPosition = 0;
		animatedStarsCount = 0;
		canSkipAnimation = true;
		moveNestBitmapDirection = true;
		needCheckNestUpPosition = true;
		needMoveNestBitmap = true;
		needMoveAll = true;
		needMoveOnlyNest = false;
		isAnimateExplosion = false;
	}

	/**
	 * Builds a new view and makes it the shared one; the class constants keep the values computed
	 * when the class loaded.
	 */
	public static NestsChangeLevelView reCreateInstance() {
		instance = new NestsChangeLevelView();
		return instance;
	}

	public static NestsChangeLevelView getInstance() {
		if (instance == null) {
			instance = new NestsChangeLevelView();
		}
		return instance;
	}
}
