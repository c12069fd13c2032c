package com.elvefen.tnbr.view;

/**
 * Indicate that this view is supports push backs
 * Describe push backs behaviors for views
 */
public interface PushableView {

    public void onPushed();


    public void onClosed();
    
    
    /**
     * shown is true when the view becomes visible.
     */
    public void onVisibilityChange(boolean shown);

}
