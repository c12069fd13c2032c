/*
 * Draws the interactive-help page as centered lines from GameText.INTERACTIVE_HELP, one every two
 * text sizes starting below MARGIN, with no title or image.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Canvas;
import android.graphics.Color;

import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameText;

public class HelpInteractiveView extends HelpBasedView {
    private int textYPosition;

    protected String[] getTextInformationList() {
        return GameText.INTERACTIVE_HELP;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(TYPE_FACE);
        this.paint.setTextSize(TEXT_SIZE);
        this.textYPosition = this.MARGIN;
        // An empty array draws nothing; a 300-pixel line on half width 640 starts at x 490.
        for (int i = 0; i < getTextInformationList().length; i++) {
            int textWidth = (int) this.paint.measureText(getTextInformationList()[i]);
            this.textYPosition += TEXT_SIZE * 2;
            canvas.drawText(getTextInformationList()[i], DisplayResolution.getHalfWidth() - textWidth / 2, this.textYPosition, this.paint);
        }
    }
}
