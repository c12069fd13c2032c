/*
 * A TextView that applies the game font, scales its text size through ScaleFactor and uses white
 * text unless the XML gives a textColor. It can also read a placement rect from the custom
 * attributes in text-view mode. Once the view is attached to a window, that rect becomes padding,
 * so the text is confined to that screen area.
 */
package com.elvefen.tnbr.view.views.scalable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameFont;

public class MyTextView extends TextView {
	
	private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	private static final int DEFAULT_COLOR = Color.WHITE;
	
	private MyScalableViewRect viewRect;
	
	public MyTextView(Context context) {
		super(context);
		init(null);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		// getTextSize() already holds the XML or default size in pixels. The scaled result is set
		// in raw pixels, so no second density conversion is applied.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleFactor.getBitmapDependingScaledValue(getTextSize()));
		setTypeface(GameFont.getInstance().getTypeface());
		
		if (attrs != null) {
			// if color not specified in attrs - set default
			if (attrs.getAttributeValue(ANDROID_NAMESPACE, "textColor") == null) {
				setTextColor(DEFAULT_COLOR);
			}
		} else {
			// set default color
			setTextColor(DEFAULT_COLOR);
		}
		
		// This is null when attrs is null or any of the four custom attributes is absent or
		// unparsable; in that case onAttachedToWindow leaves the padding alone.
		viewRect = ViewNamespace.parseAttr(attrs, true);
	}
	
	/**
	 * Sets the text prefixed with a single space.
	 * @param text - text to set
	 */
	public void setTextWithSpaceFix(CharSequence text) {
		setText(" " + text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (viewRect != null) {
			// Right and bottom padding are distances from the display edges, not rect sizes. For
			// example, a display 800 wide with rect right 600 gives a right padding of 200.
			setPadding(viewRect.getLeft(), 
					viewRect.getTop(), 
					DisplayResolution.getWidth() - viewRect.getRight(), 
					DisplayResolution.getHeight() - viewRect.getBottom());
		}
	}
	
}
