/*
 * Draws the touch help page: centered lines from GameText.HELP_TOUCH followed by a centered image.
 * The image's x is set once in the constructor, while its y depends on the line count and is
 * recomputed on each draw.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpTouchView extends HelpBasedView {
    private Bitmap helpBitmap = ScaleFactor.scaleBitmap(R.drawable.help_touch_img);
    private int textYPosition = 0;
    private int bitmapXPosition;

    public HelpTouchView() {
        this.bitmapXPosition = DisplayResolution.getHalfWidth() - (this.helpBitmap.getWidth() / 2);
    }

    protected String[] getTextInformationList() {
        return GameText.HELP_TOUCH;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TEXT_SIZE);
        // Restarting at MARGIN each draw keeps repaints identical; each line then advances two
        // text sizes.
        this.textYPosition = this.MARGIN;
        for (int i = 0; i < getTextInformationList().length; i++) {
            int textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
        // The image's top edge sits one MARGIN below the last baseline; with MARGIN 50, TEXT_SIZE
        // 24 and two lines, that is 50 + 48 + 48 + 50 = 196.
        this.textYPosition += this.MARGIN;
        canvas.drawBitmap(this.helpBitmap, this.bitmapXPosition, this.textYPosition, this.paint);
    }
}
