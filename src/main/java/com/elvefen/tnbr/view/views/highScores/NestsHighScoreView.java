/*
 * Draws a hill bitmap at the bottom of the display and a stack of nest bitmaps rising from the top
 * of the hill, one more nest than the current level number from AchievementManager. A bird-nest
 * bitmap goes on top of the stack. The bitmaps and fixed positions are computed once in the
 * constructor, and dispatchDraw reads the level anew on each draw, so the stack height follows the
 * level without rebuilding the view.
 */
package com.elvefen.tnbr.view.views.highScores;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.Nests;

public class NestsHighScoreView extends ViewGroup {
    private static final int MARGIN_X_BIRD_NEST = ScaleFactor.getWidthDependingScaledValue(10);
    private static final int MARGIN_Y_BIRD_NEST = ScaleFactor.getHeightDependingScaledValue(11);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap nestHillBitmap;
    private Bitmap birdNestBitmap;
    private int nestsXPosition;
    private int nestHillYPosition;
    private int startNestYPosition;
    private int viewHeight;
    private int viewWidth;
    private int birdXPosition;

    public NestsHighScoreView(int viewWidth, int viewHeight){
        super(Shared.context());
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        birdNestBitmap = ScaleFactor.scaleBitmap(R.drawable.hero_nest);
        nestHillBitmap = ScaleFactor.scaleBackgroundBitmap(R.drawable.nest_hill);
        // The hill's y uses the display height, while the stack start below uses viewHeight; the
        // two line up only when the view is as tall as the display.
        nestHillYPosition = DisplayResolution.getHeight() - nestHillBitmap.getHeight();
        // Centers the nests over the hill: half the hill width minus half the nest width.
        nestsXPosition = nestHillBitmap.getWidth() / 2 - Nests.getInstance().getNestBitmapWidth() / 2;
        this.startNestYPosition = viewHeight - nestHillBitmap.getHeight();
        birdXPosition = nestsXPosition;
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawBitmap(nestHillBitmap, 0, nestHillYPosition, paint);
        int bitmapYPosition = startNestYPosition;
        // Runs level + 1 times, so level 0 still draws one nest.
        for (int i = 0; i < AchievementManager.getLevelNumber() + 1; i++) {
            Bitmap nestBitmap = Nests.getInstance().getNestBitmap(i);
            canvas.drawBitmap(nestBitmap, nestsXPosition, bitmapYPosition, paint);
            // Each nest overlaps the previous by half its height: with a start of 500 and nests 40
            // high, they are drawn at 500, 480 and 460.
            bitmapYPosition -= nestBitmap.getHeight() / 2;
        }
        // The bird goes MARGIN_Y above where the next nest would have started, and MARGIN_X left
        // of the nest column.
        bitmapYPosition -= MARGIN_Y_BIRD_NEST;
        canvas.drawBitmap(birdNestBitmap, birdXPosition - MARGIN_X_BIRD_NEST, bitmapYPosition, paint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}


	   
}
