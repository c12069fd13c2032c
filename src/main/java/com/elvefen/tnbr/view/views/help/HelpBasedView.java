/*
 * Serves as the base for custom-drawn help pages, which share height-scaled text sizes, a
 * typeface, a margin and one anti-aliased Paint. Each subclass supplies its text lines through
 * getTextInformationList and lays them out itself in onDraw.
 */
package com.elvefen.tnbr.view.views.help;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.view.GameFont;

public abstract class HelpBasedView extends View {
    /**
     * These static values are computed once, when the class is first initialized, from ScaleFactor
     * and GameFont.
     */
    protected static final int TEXT_SIZE = ScaleFactor.getHeightDependingScaledValue(24);
    protected static final int TITLE_TEXT_SIZE = ScaleFactor.getHeightDependingScaledValue(30);
    protected static final Typeface TYPE_FACE = GameFont.getInstance().getTypeface();
    protected int MARGIN = ScaleFactor.getHeightDependingScaledValue(50);
    /**
     * One Paint serves every draw of a view, so each subclass resets color, typeface and size in
     * onDraw before drawing.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected abstract String[] getTextInformationList();

    public HelpBasedView() {
        super(Shared.context());
    }
}
