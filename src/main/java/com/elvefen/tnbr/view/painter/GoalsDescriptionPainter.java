/*
 * Draws the achievement list onto a Canvas: each achievement gets a yes or no status bitmap
 * followed by its description words, and the words wrap to a new row when they run past the width.
 * Two cursor fields, achievementElementXPosition and achievementElementYPosition, are shared by
 * the three methods. drawAchievementsInformation resets them, and each helper reads and advances
 * them, so the helpers must run in the order the loop calls them.
 */
package com.elvefen.tnbr.view.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elvefen.tnbr.Positioner;
import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.achievement.TinyUnlockableAchievement;
import com.elvefen.tnbr.model.achievement.UnlockableAchievement;

public class GoalsDescriptionPainter {

    private static final int MARGIN_BETWEEN_LINE = Positioner.getHeightDependingValue(6);
    private static final int ACHIEVEMENT_INFO_LEFT_MARGIN = Positioner.getWidthDependingValue(20);
    private static final int ACHIEVEMENT_INFO_LEFT_MARGIN_HALF = ACHIEVEMENT_INFO_LEFT_MARGIN / 2;

    private int x, y;
    private int width;
    private int achievementElementXPosition, achievementElementYPosition;
    private Bitmap yesBitmap, noBitmap;

    public GoalsDescriptionPainter(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        yesBitmap = ScaleFactor.scaleBitmap(R.drawable.achievement_yes);
        noBitmap = ScaleFactor.scaleBitmap(R.drawable.achievement_no);
    }

    public void drawAchievementsInformation(Canvas canvas, Paint paint) {
        UnlockableAchievement[] achievements = AchievementManager.getInstance().getAchievements();
        achievementElementXPosition = 0;
        // Canvas.drawText places text by its baseline, so adding the text size puts the first
        // row's glyphs below y rather than above it.
        achievementElementYPosition = y + (int) paint.getTextSize();
        for (int achievementsNum = 0; achievementsNum < achievements.length; achievementsNum++) {
            achievementElementXPosition = x;
            drawAchievementStatusBitmap(canvas, paint, achievementsNum);
            // The wrap column is the bitmap's right edge, so wrapped rows indent past the icon
            // instead of returning to x.
            int newLineXPosition = achievementElementXPosition;
            // Every entry must be a TinyUnlockableAchievement, or the cast throws
            // ClassCastException.
            drawAchievementDescription(canvas, paint,
                    ((TinyUnlockableAchievement)achievements[achievementsNum]).getSplitDescription(), newLineXPosition);
            // The step is two text heights plus the margin. Any wraps inside the description have
            // already moved y down by 1.5 text heights each.
            achievementElementYPosition += MARGIN_BETWEEN_LINE + paint.getTextSize() * 2;
        }
    }

    private void drawAchievementStatusBitmap(Canvas canvas, Paint paint, int achievementsNum) {
        Bitmap achievementStatusBitmap = noBitmap;
        // The statuses array is indexed in the same order as getAchievements().
        if (AchievementManager.getInstance().getAchievementsStatuses()[achievementsNum]) {
            achievementStatusBitmap = yesBitmap;
        }
        // Centres the bitmap on the middle of the text row above the baseline. For a baseline of
        // 100, text size 20 and a bitmap 30 high, the top is 100 - (10 + 15) = 75. The height is
        // halved with integer division.
        int achievementStatusBitmapYPosition = (int) (achievementElementYPosition -
                (paint.getTextSize() / 2 + achievementStatusBitmap.getHeight() / 2));
        canvas.drawBitmap(achievementStatusBitmap, achievementElementXPosition, achievementStatusBitmapYPosition, paint);
        achievementElementXPosition += achievementStatusBitmap.getWidth();
    }

    private void drawAchievementDescription(Canvas canvas, Paint paint, String[] achievementDescription, int newLineXPosition) {
        for (int descriptionNum = 0; descriptionNum < achievementDescription.length; descriptionNum++) {
            // The cursor is first moved to the word's right edge and the word is then drawn at
            // cursor - textLength, so the overflow test sees the word's full extent.
            achievementElementXPosition += ACHIEVEMENT_INFO_LEFT_MARGIN_HALF;
            int textLength = (int)paint.measureText(achievementDescription[descriptionNum]);
            achievementElementXPosition += textLength;
            // The cursor is compared with width as an absolute x. With width 300, cursor 280, half
            // margin 10 and a 40 px word, the right edge is 330, so the word wraps. With
            // newLineXPosition 50 the cursor becomes 100 and the word is drawn at 60.
            if (achievementElementXPosition > width) {
                achievementElementYPosition += paint.getTextSize() * 1.5;
                achievementElementXPosition = newLineXPosition + textLength + ACHIEVEMENT_INFO_LEFT_MARGIN_HALF;
            }
            canvas.drawText(achievementDescription[descriptionNum], achievementElementXPosition - textLength, achievementElementYPosition, paint);
        }
    }

}
