/*
 * Draws the tornado help page: a centered "The Tornado" title, the lines of GameText.HELP_TORNADO
 * centered below it, and a centered image under the last line. The image's x is fixed in the
 * constructor; its y depends on how many lines there are and is recomputed on each draw.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpTornadoHauntingView extends HelpBasedView {
    private static final String TORNADO_LABEL = "The Tornado";
    private Bitmap helpBitmap = ScaleFactor.scaleBitmap(R.drawable.help_tornado);
    private int textYPosition = 0;
    private int bitmapXPosition;

    public HelpTornadoHauntingView() {
        // Image is centered horizontally once, since its width and the screen half-width do not
        // change here.
        this.bitmapXPosition = DisplayResolution.getHalfWidth() - (this.helpBitmap.getWidth() / 2);
    }

    protected String[] getTextInformationList() {
        return GameText.HELP_TORNADO;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TITLE_TEXT_SIZE);
        int textWidth = (int) this.paint.measureText(TORNADO_LABEL);
        this.textYPosition = this.MARGIN + (TEXT_SIZE * 2);
        canvas.drawText(TORNADO_LABEL, DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        // The title's size excess over body text pushes the first line down: sizes 30 and 24 add 6
        // pixels.
        this.textYPosition += TITLE_TEXT_SIZE - TEXT_SIZE;
        this.paint.setTextSize(TEXT_SIZE);
        for (int i = 0; i < getTextInformationList().length; i++) {
            textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
        // The image top sits one MARGIN below the last baseline; with MARGIN 50, title at 98 and
        // two lines at 152 and 200, it starts at 250.
        this.textYPosition += this.MARGIN;
        canvas.drawBitmap(this.helpBitmap, this.bitmapXPosition, this.textYPosition, this.paint);
    }
}
