/*
 * Draws the goals screen on top of the inflated layout: a heading, a centred liner bitmap, the
 * achievement descriptions through GoalsDescriptionPainter, and the current score multiplier
 * below. All positions are worked out once in the constructor from the display size and the scaled
 * bitmap, and reCreateInstance replaces the shared instance with a freshly computed one. Painting
 * happens in dispatchDraw after the children draw, so the text and bitmap appear above the
 * layout's widgets.
 */
package com.elvefen.tnbr.view.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.ScoreMultiplier;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameFont;
import com.elvefen.tnbr.view.painter.GoalsDescriptionPainter;

public class GoalsView extends BaseRelativeView {

	private final Button backButton = (Button)findViewById(R.id.back_button);

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap achievementLinerBitmap;
	private int achievementLinerXPosition;
	private int achievementLinerYPosition;

	private static GoalsView instance;

	private static final String INFO_MESSAGE = "For the next nest:";
	private static final String SCORE_MULTIPLIER_LABEL = "SCORE MULTIPLIER:  X";

	private static final int TEXT_SIZE_TABLE = ScaleFactor.getHeightDependingScaledValue(28);
	private static final int TEXT_SIZE = ScaleFactor.getHeightDependingScaledValue(22);
	private static final int MARGIN = ScaleFactor.getHeightDependingScaledValue(30);
	protected static final Typeface TYPE_FACE = GameFont.getInstance().getTypeface();
	/**
	 * Reuses MARGIN as the amount taken off the width of the description area.
	 */
	private static final int ESTIMATED_FAULTY_PROPORTION = MARGIN;

	private int infoMessageYPosition;
	private int achievementDescriptionXPosition;
	private int achievementDescriptionYPosition;
	private GoalsDescriptionPainter goalsDescriptionPainter;
	private int scoreMultiplierYPosition;


	public GoalsView() {
		super(Shared.context(), R.layout.goals);
		achievementLinerBitmap = ScaleFactor.scaleBackgroundBitmap(R.drawable.achievement_liner);
		// Centres the liner horizontally, and vertically centres it and then raises it by MARGIN.
		// Example: an 800x480 display with a 400x200 bitmap gives x = 400 - 200 = 200 and y = 240
		// - 100 - MARGIN.
		achievementLinerXPosition = DisplayResolution.getHalfWidth() - achievementLinerBitmap.getWidth() / 2;
		achievementLinerYPosition = DisplayResolution.getHalfHeight() - achievementLinerBitmap.getHeight() / 2 - MARGIN;
		// drawText treats y as the baseline, so the heading's baseline sits MARGIN above the
		// liner's top edge.
		infoMessageYPosition = achievementLinerYPosition - MARGIN;
		// The multiplier line goes below the liner's bottom by one text size plus a fixed 30
		// pixels that is not scaled.
		scoreMultiplierYPosition = achievementLinerYPosition
				+ achievementLinerBitmap.getHeight() + TEXT_SIZE + 30;
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});
		achievementDescriptionXPosition = MARGIN + achievementLinerXPosition;
		// The first description baseline is one and a half text sizes below the liner's top,
		// truncated to an int.
		achievementDescriptionYPosition = (int) (achievementLinerYPosition + TEXT_SIZE * 1.5);
		// The width is bitmap width plus liner x minus the trimmed margin. With the 800-wide
		// example and a MARGIN of 30, that is 400 + 200 - 30 = 570.
		int descriptionWidth = achievementLinerBitmap.getWidth() + achievementLinerXPosition
				- ESTIMATED_FAULTY_PROPORTION;
		goalsDescriptionPainter = new GoalsDescriptionPainter(achievementDescriptionXPosition,
				achievementDescriptionYPosition, descriptionWidth);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The same Paint is reused on every pass, so colour, typeface and size are set again each
		// time. The heading uses the larger table size, and everything drawn after it uses
		// TEXT_SIZE.
		paint.setColor(Color.WHITE);
		paint.setTypeface(TYPE_FACE);
		paint.setTextSize(TEXT_SIZE_TABLE);
		canvas.drawText(INFO_MESSAGE, achievementLinerXPosition,
				infoMessageYPosition, paint);
		paint.setTextSize(TEXT_SIZE);
		canvas.drawBitmap(achievementLinerBitmap,
				achievementLinerXPosition, achievementLinerYPosition, paint);
		// The painter receives the paint already set to TEXT_SIZE.
		goalsDescriptionPainter.drawAchievementsInformation(canvas, paint);
		// The multiplier is read on every draw, so invalidating the view shows its current value.
		canvas.drawText(SCORE_MULTIPLIER_LABEL
				+ ScoreMultiplier.getInstance().get(),
				achievementLinerXPosition, scoreMultiplierYPosition, paint);
	}

	public static GoalsView getInstance() {
		if (instance == null) {
			instance = new GoalsView();
		}
		return instance;
	}

	public static GoalsView reCreateInstance() {
		return instance = new GoalsView();
	}

}
