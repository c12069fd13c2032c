package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Hashtable;

/**
 * Stand-in for the Millennial Media ad SDK's banner, which can't be had here: a view inflated from
 * XML that keeps the ad id and meta values it is given and shows a plain "Ad" placeholder.
 */
public class MMAdView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String apid;
	private Hashtable<String, String> metaValues;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
		paint.setColor(Color.WHITE);
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMetaValues(Hashtable<String, String> metaValues) {
		this.metaValues = metaValues;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f - paint.measureText("Ad") / 2, getHeight() * 0.7f, paint);
	}
}
