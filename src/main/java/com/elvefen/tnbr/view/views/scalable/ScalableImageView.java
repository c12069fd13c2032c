/*
 * An ImageView that gets its bounds from the custom placement attributes, parsed in non-text mode,
 * in place of the layout's. It behaves the same way as ScalableButton, and the context-only
 * constructor gives a plain, layout-positioned view.
 */
package com.elvefen.tnbr.view.views.scalable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

	private MyScalableViewRect viewRect;

	public ScalableImageView(Context context) {
		super(context);
	}

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewRect = ViewNamespace.parseAttr(attrs, false);
	}

	public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewRect = ViewNamespace.parseAttr(attrs, false);
	}
	
	/**
	 * With a rect present, the bounds the parent passes in are discarded, so the image always
	 * lands at the scaled attribute position and size.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		if (viewRect == null) {
			return super.setFrame(l, t, r, b);
		} else {
			return super.setFrame(viewRect.getLeft(), 
					viewRect.getTop(), 
					viewRect.getRight(), 
					viewRect.getBottom());
		}
	}

}
