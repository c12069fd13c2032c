/*
 * Draws the nest help page: a centered "Your nest" title at TITLE_TEXT_SIZE, then the lines of
 * GameText.HELP_YOUR_NEST centered below it, spaced two text sizes apart.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpNestsView extends HelpBasedView {
    private static final String YOUR_NEST_LABEL = "Your nest";
    private int textYPosition = 0;

    protected String[] getTextInformationList() {
        return GameText.HELP_YOUR_NEST;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TITLE_TEXT_SIZE);
        // Measured at title size, since width depends on the size set just above.
        int textWidth = (int) this.paint.measureText(YOUR_NEST_LABEL);
        this.textYPosition = this.MARGIN + (TEXT_SIZE * 2);
        canvas.drawText(YOUR_NEST_LABEL, DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        // Adds the title's extra height: with sizes 30 and 24 and MARGIN 50, the title sits at 98
        // and the first body line at 98 + 6 + 48 = 152.
        this.textYPosition += TITLE_TEXT_SIZE - TEXT_SIZE;
        this.paint.setTextSize(TEXT_SIZE);
        for (int i = 0; i < getTextInformationList().length; i++) {
            // Widths are re-measured at TEXT_SIZE, after the paint was switched back from title
            // size.
            textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
    }
}
