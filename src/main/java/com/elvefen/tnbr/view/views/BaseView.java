/*
 * Base for AbsoluteLayout screens that works like BaseRelativeView, with two additions. The back
 * key passes through an overridable onBackButton hook before closing. An isActiveButton flag is
 * provided that the cancelChoice dialog listener sets back to true.
 */
package com.elvefen.tnbr.view.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.view.PushableView;
import com.elvefen.tnbr.view.activity.MainActivity;

public class BaseView extends AbsoluteLayout implements PushableView {
	
	/**
	 * Starts true. Subclasses may clear it, and cancelChoice restores it when that dialog choice
	 * is picked.
	 */
	protected boolean isActiveButton = true;
	
	protected final DialogInterface.OnClickListener cancelChoice = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			isActiveButton = true;
		}
	};

	public BaseView(Context context) {
		super(context);
	}
	
	public BaseView(Context context, int layoutResourceID){
		super(context);
		LayoutInflater inflater = LayoutInflater.from(Shared.context());
		View view = inflater.inflate(layoutResourceID, null);
		addView(view);
	}

	@Override
	public void onPushed() {}

	@Override
	public void onClosed() {}

	@Override
	public void onVisibilityChange(boolean isVisible) {}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean isProcessed = true;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // Routed through onBackButton so a subclass can change what the back key does
	            // without overriding onKeyDown. The default simply closes.
	            onBackButton();
	        } else {
	    		isProcessed = super.onKeyDown(keyCode, event);
	    	}
	        return isProcessed;
	 }
	 
	 protected void onBackButton() {
		 close();
	 }
	
	 /**
	  * Removes this view through the activity singleton, so MainActivity.getInstance must already
	  * return the activity when this runs.
	  */
	 protected void close() {
	    	MainActivity.getInstance().closeView(this);
	}

}
