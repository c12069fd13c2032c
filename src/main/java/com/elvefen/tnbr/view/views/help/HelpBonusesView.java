/*
 * Draws the bonuses help page: a centered title, then four rows, each an icon, a label and a value
 * in a right-hand column, with one extra explanatory line under the perfect-glide row. Every
 * coordinate is computed once in the constructor from the screen half-width, the scaled text sizes
 * and the icon heights. onDraw only paints at the stored positions.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpBonusesView extends HelpBasedView {
    private static final String FLOWN_IN_THE_CLOUDS_LABEL = "Flown in the clouds";
    private static final String INFORMATION = "Bonuses";
    private static final String PERFECT_GLIDE = "Perfect glide";
    private static final String POINTS = " Points";
    private static final String SIGN_EQUAL = "= ";
    private static final String SPEED_BOOST = "Speed boost";
    private static final String SPEED_DIAMOND = "Speed diamond";
    private static final String STAR = "Star";
    /**
     * Horizontal gap kept between each icon and its label.
     */
    private static final int MARGIN_TEXT = ScaleFactor.getHeightDependingScaledValue(20);
    private Bitmap starBitmap = ScaleFactor.scaleBitmap(R.drawable.coin);
    private Bitmap speedDiamondBitmap = ScaleFactor.scaleBitmap(R.drawable.speed_coin);
    private Bitmap perfectGlideBitmap = ScaleFactor.scaleBitmap(R.drawable.perfect_slide);
    private Bitmap cloudTouchBitmap = ScaleFactor.scaleBitmap(R.drawable.pause_cloud_touches);
    private int informationXPosition;
    private int informationYPosition;
    private int elementXPosition;
    private int starYPosition;
    private int textStarYPosition;
    private int speedDiamondYPosition;
    private int textDiamondYPosition;
    private int perfectGlideYPosition;
    private int textGlidesYPosition;
    private int textHelpGlidesYPosition;
    private int cloudTouchYPosition;
    private int textCloudsYPosition;
    private int textPointXPosition;

    public HelpBonusesView() {
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TITLE_TEXT_SIZE);
        // The typeface and text size must be set before measureText, since widths depend on them.
        this.informationXPosition = DisplayResolution.getHalfWidth() - (((int) this.paint.measureText(INFORMATION)) / 2);
        // Title baseline sits two body text sizes below the margin.
        this.informationYPosition = this.MARGIN + (TEXT_SIZE * 2);
        this.paint.setTextSize(TEXT_SIZE);
        // Labels share a left edge chosen so "Flown in the clouds", measured at TEXT_SIZE, ends
        // 2*MARGIN_TEXT left of center: half width 640, label 300 wide, MARGIN_TEXT 20 gives x =
        // 640 - (300 + 40) = 300.
        this.elementXPosition = DisplayResolution.getHalfWidth() - (((int) this.paint.measureText(FLOWN_IN_THE_CLOUDS_LABEL)) + (MARGIN_TEXT * 2));
        // Rows stack downward: an icon's top is one TEXT_SIZE below the previous baseline, and its
        // label baseline is the icon middle plus half a text size, e.g. top 200, height 40,
        // TEXT_SIZE 24 gives baseline 232 and next icon top 256.
        this.starYPosition = this.informationYPosition + TITLE_TEXT_SIZE + TEXT_SIZE;
        this.textStarYPosition = (this.starYPosition + (this.starBitmap.getHeight() / 2)) + (TEXT_SIZE / 2);
        this.speedDiamondYPosition = this.textStarYPosition + TEXT_SIZE;
        this.textDiamondYPosition = (this.speedDiamondYPosition + (this.speedDiamondBitmap.getHeight() / 2)) + (TEXT_SIZE / 2);
        this.perfectGlideYPosition = this.textDiamondYPosition + TEXT_SIZE;
        this.textGlidesYPosition = (this.perfectGlideYPosition + (this.perfectGlideBitmap.getHeight() / 2)) + (TEXT_SIZE / 2);
        // The extra help line sits 1.5 text sizes below the glide label, truncated to int, and the
        // cloud row is placed from it rather than from the glide baseline.
        this.textHelpGlidesYPosition = (int) (this.textGlidesYPosition + TEXT_SIZE * 1.5);
        this.cloudTouchYPosition = this.textHelpGlidesYPosition + TEXT_SIZE;
        this.textCloudsYPosition = (this.cloudTouchYPosition + (this.cloudTouchBitmap.getHeight() / 2)) + (TEXT_SIZE / 2);
        // The value column starts six text sizes right of center, independent of label widths.
        this.textPointXPosition = DisplayResolution.getHalfWidth() + (TEXT_SIZE * 6);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        // Title is drawn at its larger size, then the paint goes back to TEXT_SIZE for all rows.
        this.paint.setTextSize(TITLE_TEXT_SIZE);
        canvas.drawText(INFORMATION, this.informationXPosition, this.informationYPosition, this.paint);
        this.paint.setTextSize(TEXT_SIZE);
        // Each icon is drawn from its top-left, MARGIN_TEXT left of the label column, so y is the
        // icon top while text y is a baseline.
        canvas.drawBitmap(this.starBitmap, this.elementXPosition - MARGIN_TEXT - this.starBitmap.getWidth(), this.starYPosition, this.paint);
        canvas.drawText("Star", this.elementXPosition, this.textStarYPosition, this.paint);
        canvas.drawBitmap(this.speedDiamondBitmap, this.elementXPosition - MARGIN_TEXT - this.speedDiamondBitmap.getWidth(), this.speedDiamondYPosition, this.paint);
        canvas.drawText(SPEED_DIAMOND, this.elementXPosition, this.textDiamondYPosition, this.paint);
        canvas.drawBitmap(this.perfectGlideBitmap, this.elementXPosition - MARGIN_TEXT - this.perfectGlideBitmap.getWidth(), this.perfectGlideYPosition, this.paint);
        canvas.drawText(PERFECT_GLIDE, this.elementXPosition, this.textGlidesYPosition, this.paint);
        // Only the first entry of HELP_BONUSES is drawn; an empty array here throws
        // ArrayIndexOutOfBoundsException.
        canvas.drawText(getTextInformationList()[0], this.elementXPosition, this.textHelpGlidesYPosition, this.paint);
        canvas.drawBitmap(this.cloudTouchBitmap, this.elementXPosition - MARGIN_TEXT - this.cloudTouchBitmap.getWidth(), this.cloudTouchYPosition, this.paint);
        canvas.drawText(FLOWN_IN_THE_CLOUDS_LABEL, this.elementXPosition, this.textCloudsYPosition, this.paint);
        // Each value is drawn on the same baseline as the label of its row.
        canvas.drawText("= 10 Points", this.textPointXPosition, this.textStarYPosition, this.paint);
        canvas.drawText("= Speed boost", this.textPointXPosition, this.textDiamondYPosition, this.paint);
        canvas.drawText("= 25 Points", this.textPointXPosition, this.textGlidesYPosition, this.paint);
        canvas.drawText("= 50 Points", this.textPointXPosition, this.textCloudsYPosition, this.paint);
    }

    protected String[] getTextInformationList() {
        return GameText.HELP_BONUSES;
    }
}
