/*
 * Draws a "best stats" panel: a centered title, then six rows, each with a label at a fixed left x
 * and a value right-aligned to the same inset from the right edge. updateFields reads each value
 * from the HighScores singleton, formats it and measures it to get its x; dispatchDraw only draws
 * the stored strings and positions. The value strings stay null until updateFields runs, so it has
 * to be called before the first draw and again whenever the scores change. The paint's text size
 * is shared, so each method sets the size it needs before it measures or draws.
 */
package com.elvefen.tnbr.view.views.highScores;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.model.FliedDistance;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.view.GameFont;

public class BestStatsView extends ViewGroup{
    private static final Typeface TYPE_FACE = GameFont.getInstance().getTypeface();
    private static final int TEXT_SIZE  = ScaleFactor.getHeightDependingScaledValue(24);
    private static final int TITLE_TEXT_SIZE  = ScaleFactor.getHeightDependingScaledValue(30);
    private static final int MARGIN = TEXT_SIZE;
    /**
     * The title's baseline; every row position below is measured from it.
     */
    private static final int START_Y_POSITION = ScaleFactor.getHeightDependingScaledValue(90) + TITLE_TEXT_SIZE;
    private static final int X_POSITION = ScaleFactor.getWidthDependingScaledValue(100);
    
    //positions

    private static final int ISLAND_Y_POSITION = START_Y_POSITION + TEXT_SIZE * 6 + MARGIN * 7;
    private static final int DISTANCE_Y_POSITION = START_Y_POSITION + TEXT_SIZE * 5 + MARGIN * 6 ;
    private static final int COINS_EATEN_Y_POSITION = START_Y_POSITION + TEXT_SIZE * 4 +  MARGIN * 5;
    private static final int CLOUD_TOUCHES_Y_POSITION = START_Y_POSITION + TEXT_SIZE * 3 +  MARGIN * 4;
    private static final int GREAT_SLIDES_Y_POSITION = START_Y_POSITION + TEXT_SIZE * 2 +  MARGIN * 3;
    /**
     * With MARGIN equal to TEXT_SIZE, each row is 2 × TEXT_SIZE below the one above it. If
     * TEXT_SIZE scales to 24, this row sits 72 below the title, the next at 120, and ISLAND at
     * 312.
     */
    private static final int LONGEST_FEVER_Y_POSITION = START_Y_POSITION + TEXT_SIZE +  MARGIN * 2;
    
    //texts
    private static final String ISLAND_TEXT  = "ISLAND";
    private static final String DISTANCE_TEXT  = "DISTANCE FLOWN";
    private static final String COINS_EATEN_TEXT  = "STARS COLLECTED";
    private static final String BEST_TEXT  = "BEST STATS";
    
    /**
     * One paint serves the title, labels and values, so its text size changes between calls.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String longestFeverTime;
    private String greatSlidesAmt;
    private String cloudTouches;
    private String coinsEaten;
    private String distance;
    private String islandAmt;
    /**
     * The view width sets the title centering and the right edge for values; viewHeight is kept
     * but never read here.
     */
    private int viewWidth;
    private int viewHeight;
    private int positionXBestText;
    private int longestFeverTimeXPosition;
    private int greatSlidesAmtTextXPosition;
    private int cloudTouchesTextXPosition;
    private int coinsEatenTextXPosition;
    private int distanceTextXPosition;
    private int islandTextXPosition;

    public BestStatsView(int viewWidth, int viewHeight){
        super(Shared.context());
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // The game font stays on the paint, so the title here and the values in updateFields are
        // measured as they are drawn.
        paint.setTypeface(TYPE_FACE);
        paint.setTextSize(TITLE_TEXT_SIZE);
        // Centers the title: with width 800 and a measured title width of 300, x = 400 − 150 =
        // 250.
        this.positionXBestText = this.viewWidth / 2 - (int)paint.measureText(BEST_TEXT) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);
        paint.setColor(Color.WHITE);
        // Size and typeface are reset on every draw because updateFields leaves the paint at
        // TEXT_SIZE.
        paint.setTypeface(TYPE_FACE);
        paint.setTextSize(TITLE_TEXT_SIZE);
        canvas.drawText(BEST_TEXT, positionXBestText, START_Y_POSITION, paint);

        paint.setTextSize(TEXT_SIZE);

        canvas.drawText("LONGEST PEP", X_POSITION, LONGEST_FEVER_Y_POSITION, paint);
        canvas.drawText(longestFeverTime, longestFeverTimeXPosition, LONGEST_FEVER_Y_POSITION, paint);

        canvas.drawText("PERFECT GLIDES", X_POSITION,GREAT_SLIDES_Y_POSITION, paint);
        canvas.drawText(greatSlidesAmt, greatSlidesAmtTextXPosition,GREAT_SLIDES_Y_POSITION, paint);

        canvas.drawText("FLOWN IN THE CLOUDS", X_POSITION, CLOUD_TOUCHES_Y_POSITION, paint);
        canvas.drawText(cloudTouches, cloudTouchesTextXPosition, CLOUD_TOUCHES_Y_POSITION, paint);

        canvas.drawText(COINS_EATEN_TEXT, X_POSITION, COINS_EATEN_Y_POSITION, paint);
        canvas.drawText(coinsEaten, coinsEatenTextXPosition, COINS_EATEN_Y_POSITION, paint);

        canvas.drawText(DISTANCE_TEXT, X_POSITION, DISTANCE_Y_POSITION, paint);
        canvas.drawText(distance, distanceTextXPosition, DISTANCE_Y_POSITION, paint);

        canvas.drawText(ISLAND_TEXT, X_POSITION, ISLAND_Y_POSITION, paint);
        canvas.drawText(islandAmt, islandTextXPosition, ISLAND_Y_POSITION, paint);
    }

      /**
       * Has no children, so nothing is laid out; all content comes from dispatchDraw.
       */
      protected void onLayout(boolean changed, int l, int t, int r, int b){

	}

	public void updateFields(){
        // Measuring must use the row text size, or the right alignment would be off when the text
        // is drawn.
        paint.setTextSize(TEXT_SIZE);

        // The pep time is shown with an "s" suffix; distance goes through FliedDistance.format,
        // and the other values are plain integers.
        longestFeverTime = String.valueOf(HighScores.getInstance().getLongestPepModeTime()) + "s";
        longestFeverTimeXPosition = countTextXPosition(longestFeverTime);

        islandAmt = String.valueOf(HighScores.getInstance().getMaxIslandAmt());
        islandTextXPosition = countTextXPosition(islandAmt);

        distance = FliedDistance.format(HighScores.getInstance().getMaxDistance());
        distanceTextXPosition = countTextXPosition(distance);

        cloudTouches = String.valueOf(HighScores.getInstance().getBestCloudTouchesAmt());
        cloudTouchesTextXPosition = countTextXPosition(cloudTouches);

        coinsEaten = String.valueOf(HighScores.getInstance().getBestCoinEatenAmt());
        coinsEatenTextXPosition = countTextXPosition(coinsEaten);

        greatSlidesAmt = String.valueOf(HighScores.getInstance().getGreatSlidesAmt());
        greatSlidesAmtTextXPosition = countTextXPosition(greatSlidesAmt);
    }
    
    /**
     * Right-aligns a value so it ends X_POSITION from the right edge, matching the label's left
     * inset. For width 800, X_POSITION 100 and text width 60, x = 640, so the text ends at 700.
     * Wider text moves left and can overlap the label.
     */
    private int countTextXPosition(String text){
        return this.viewWidth - X_POSITION - (int)paint.measureText(text);
    }
}
