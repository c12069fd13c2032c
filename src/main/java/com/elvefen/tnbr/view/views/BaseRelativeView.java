/*
 * Base for RelativeLayout screens. The two-argument constructor inflates a layout into a single
 * child, the PushableView callbacks do nothing by default, and the back key closes the view
 * through the main activity.
 */
package com.elvefen.tnbr.view.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.view.PushableView;
import com.elvefen.tnbr.view.activity.MainActivity;

public class BaseRelativeView extends RelativeLayout implements PushableView {

	public BaseRelativeView(Context context) {
		super(context);
	}
	
	public BaseRelativeView(Context context, int layoutResourceID){
		super(context);
		LayoutInflater inflater = LayoutInflater.from(Shared.context());
		// Inflated with no parent, so the layout params on the root element are not applied before
		// it is added as the only child.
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
		 // The back key is always reported as handled. Any other key falls through to the
		 // RelativeLayout default, and that result is returned.
		 boolean isProcessed = true;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            close();
	        } else {
	    		isProcessed = super.onKeyDown(keyCode, event);
	    	}
	        return isProcessed;
	 }
	
	 protected void close() {
	    	MainActivity.getInstance().closeView(this);
	    }

}
