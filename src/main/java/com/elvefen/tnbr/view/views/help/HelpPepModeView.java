/*
 * Draws the pep mode help page: a centered "Pep mode" title at TITLE_TEXT_SIZE, then the lines of
 * GameText.HELP_PEP_MODE centered beneath it, two text sizes apart.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpPepModeView extends HelpBasedView {
    private static final String PEP_MODE_LABEL = "Pep mode";
    private int textYPosition = 0;

    protected String[] getTextInformationList() {
        return GameText.HELP_PEP_MODE;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TITLE_TEXT_SIZE);
        int textWidth = (int) this.paint.measureText(PEP_MODE_LABEL);
        // Position restarts from MARGIN each draw, so the layout is the same on every repaint.
        this.textYPosition = this.MARGIN + (TEXT_SIZE * 2);
        canvas.drawText(PEP_MODE_LABEL, DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        // Extra offset equal to the title's size excess over body text, e.g. 30 - 24 = 6 pixels,
        // before the first line's 2*TEXT_SIZE step.
        this.textYPosition += TITLE_TEXT_SIZE - TEXT_SIZE;
        this.paint.setTextSize(TEXT_SIZE);
        for (int i = 0; i < getTextInformationList().length; i++) {
            // Re-measured at TEXT_SIZE, since the title width used the larger size.
            textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
    }
}
