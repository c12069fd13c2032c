/*
 * Draws a help page of centered lines from GameText.HELP_DONT_TOUCH and then a centered image
 * below them. The image's x is fixed in the constructor, while its y follows the text and is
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

public class HelpDontTouchView extends HelpBasedView {
    private Bitmap helpBitmap = ScaleFactor.scaleBitmap(R.drawable.help_dont_touch);
    private int textYPosition = 0;
    private int bitmapXPosition;

    public HelpDontTouchView() {
        this.bitmapXPosition = DisplayResolution.getHalfWidth() - (this.helpBitmap.getWidth() / 2);
    }

    protected String[] getTextInformationList() {
        return GameText.HELP_DONT_TOUCH;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setTextSize(TEXT_SIZE);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        // Restarting at MARGIN on each draw keeps repeated onDraw calls from drifting; MARGIN 50,
        // TEXT_SIZE 24 and three lines give baselines 98, 146, 194 and an image top of 244.
        this.textYPosition = this.MARGIN;
        for (int i = 0; i < getTextInformationList().length; i++) {
            int textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            // Each line is centered: half width minus half its measured width.
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
        this.textYPosition += this.MARGIN;
        canvas.drawBitmap(this.helpBitmap, this.bitmapXPosition, this.textYPosition, this.paint);
    }
}
