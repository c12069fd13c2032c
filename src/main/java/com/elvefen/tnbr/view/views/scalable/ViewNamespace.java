/*
 * Turns the custom-namespace attributes x, y, width and height into a scaled screen rect shared by
 * the scalable views. It returns null when attrs is null or any of the four is missing. It also
 * reports through MainActivity.onError and returns null when a value is not an integer. The
 * isTextView flag decides whether width and height scale like positions or like bitmap sizes.
 */
package com.elvefen.tnbr.view.views.scalable;

import android.util.AttributeSet;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.view.activity.MainActivity;

public class ViewNamespace {
	
	public static final String NAMESPACE_URL = "http://elvefen.com/";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	
	public static MyScalableViewRect parseAttr(AttributeSet attrs, boolean isTextView){
		MyScalableViewRect res = null;
		int x, y, w, h;
		
		// All four attributes must be present; a partial set is treated as having no placement at
		// all.
		if (attrs != null && hasMyAttributes(attrs)){
			try {
				// Integer.parseInt throws on non-integer text such as "10dp", and this leads to
				// the error report and a null result.
				x = Integer.parseInt(attrs.getAttributeValue(NAMESPACE_URL, X));
				y = Integer.parseInt(attrs.getAttributeValue(NAMESPACE_URL, Y));
				h = Integer.parseInt(attrs.getAttributeValue(NAMESPACE_URL, HEIGHT));
				w = Integer.parseInt(attrs.getAttributeValue(NAMESPACE_URL, WIDTH));
			} catch (Exception e) {
				MainActivity.getInstance().onError("ViewNamespace.parseAttr() Error when parsing attrs", e);
				return res;
			}
			
			int left = ScaleFactor.getWidthDependingScaledValue(x);
			int top = ScaleFactor.getHeightDependingScaledValue(y);
			int right, bottom;
			// A text view scales its far corner as a screen coordinate (x + w). Other views add a
			// bitmap-scaled size to the scaled origin, so their width and height follow bitmap
			// scaling instead of the screen's stretch.
			if (isTextView) {
				right = ScaleFactor.getWidthDependingScaledValue(x + w);
				bottom = ScaleFactor.getHeightDependingScaledValue(y + h);
			} else {
				right = ScaleFactor.getWidthDependingScaledValue(x) + 
						ScaleFactor.getBitmapDependingScaledValue(w);
				bottom = ScaleFactor.getHeightDependingScaledValue(y) + 
						ScaleFactor.getBitmapDependingScaledValue(h);
			}
			
			res = new MyScalableViewRect(left, top, right, bottom);
		}
		
		return res;
	}
	
	private static boolean hasMyAttributes(AttributeSet attrs) {
		return attrs.getAttributeValue(NAMESPACE_URL, X) != null
				&& attrs.getAttributeValue(NAMESPACE_URL, Y) != null
				&& attrs.getAttributeValue(NAMESPACE_URL, WIDTH) != null
				&& attrs.getAttributeValue(NAMESPACE_URL, HEIGHT) != null;
	}
	
}
