/*
 * Keeps a back stack of screens in one absolute layout that fills the activity, where each entry
 * is either a layout resource id, inflated on first use and cached, or a ready View. Pushing hides
 * the current top, moves the new entry to the end of the stack and shows it on the UI thread.
 * Closing the top shows the entry below, or exits when none is left. The stack, the inflation
 * cache and the destroyed flag are static, so they outlive one activity instance. After a destroy,
 * onCreate rebuilds the View entries and onResume puts them back into the new layout. Push, close
 * and top checks all take one shared lock.
 */
package com.elvefen.tnbr.view.activity;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.PushableView;
import com.elvefen.tnbr.view.ViewInstanceRecriator;

import java.util.Hashtable;
import java.util.Vector;

public class ViewManagementActivity extends Activity {
    /**
     * Reads viewOnTop when it runs, not when it is posted, so it shows whatever entry was stored
     * last. A view is added only if this layout is not already its parent, because adding a View
     * that has a parent throws.
     */
    private final Runnable contentViewRunnable = new Runnable() {
        public void run() {
            if (viewOnTop != null) {
                final View view = getViewFromObject(viewOnTop);
                if (!containsView(view)) {
                    mainLayout.addView(view);
                }
                view.setVisibility(View.VISIBLE);
            }
        }

    };
    private Object viewOnTop;
    private AbsoluteLayout mainLayout;
    private LayoutInflater inflater;

    private static final Object lock = new Object();

    /**
     * Maps a layout resource id to its inflated View, so the same id always yields the same
     * instance until a destroy clears the map.
     */
    private static final Hashtable<Integer, View> inflatedViews = new Hashtable<Integer, View>(50);

    // Entries are either layout resource ids (Integer) or View instances
    private static final Vector stack = new Vector(50);
    /**
     * Set in onDestroy and cleared in onResume after the views are restored; onCreate reads it to
     * tell a first start from a rebuild.
     */
    private static boolean wasDestroyed;

    /**
     * Integer entries are resolved through the inflation cache, and anything else is cast, so
     * stack entries must be one of these two kinds.
     */
    private View getViewFromObject(Object view) {
        if (view instanceof Integer) {
            return getViewFromResource((Integer) view);
        }
        return (View) view;
    }

    private View getViewFromResource(Integer viewResource) {
        View view;

        if (!inflatedViews.containsKey(viewResource)) {
            // Inflating with a null root gives a View with no parent, ready to be added to the
            // main layout.
            view = inflater.inflate(viewResource, null);
            inflatedViews.put(viewResource, view);
        } else {
            view = inflatedViews.get(viewResource);
        }

        return view;
    }

    private boolean containsView(View view) {
        return mainLayout == view.getParent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.context(this);
        initMainLayout();

        DisplayMetrics dm = new DisplayMetrics();
        // The screen size is read before any view is shown, so later code can lay out against it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayResolution.setWidth(dm.widthPixels);
        DisplayResolution.setHeight(dm.heightPixels);

        // Textures load only on a fresh start; after a destroy, the static stack still lists the
        // screens, and only the View entries are rebuilt.
        if (!wasDestroyed) {
            TextureManager.getInstance().load();
        } else {
            recreateViewsInstances();
        }
    }

    private void initMainLayout() {
        mainLayout = new AbsoluteLayout(Shared.context());
        inflater = LayoutInflater.from(Shared.context());
        setContentView(mainLayout);
    }

    /**
     * Each View entry is swapped in place for the instance that ViewInstanceRecriator returns,
     * keeping every entry at its index. Integer entries are left alone; they are inflated again
     * because the cache was cleared on destroy.
     */
    protected void recreateViewsInstances() {
        ViewInstanceRecriator.recreateAll();


        for (int i = 0; i < stack.size(); i++) {
            Object view = stack.elementAt(i);
            if (view instanceof View) {
                stack.removeElementAt(i);
                stack.insertElementAt(ViewInstanceRecriator.recreatedInstance((View) view), i);
            }
        }
    }

    public void pushView(int viewResourceId) {
        synchronized (lock) {
            // Pushing what is already on top does nothing, so the top view is neither hidden nor
            // shown twice.
            if (!isOnTop(viewResourceId)) {
                handlePushView(viewResourceId);
            }
        }
    }


    /**
     * The order matters. The old top is hidden while it is still last, then any earlier copy is
     * removed so the entry sits on the stack only once, and then it is shown.
     */
    private void handlePushView(Object view) {
        hidePrevView();
        removeIfOnStack(view);
        stack.addElement(view);
        pushInCorrectThread(view);
    }

    public void pushView(PushableView view) {
        synchronized (lock) {
            if (!isOnTop(view)) {
                handlePushView(view);
                triggerOnPushed(view);
                triggerVisibilityChange(view, true);
            }
        }
    }

    private void hidePrevView() {
        if (!stack.isEmpty()) {
            View view = getViewFromObject(stack.lastElement());

            // GL surfaces stay visible under the new top, but they are still told they are no
            // longer visible.
            if (canBeClosed(view)) {
                setVisibility(view, View.GONE);
            }

            triggerVisibilityChange(view, false);
        }
    }

    private void triggerVisibilityChange(View view, boolean visible) {
        if (view instanceof PushableView) {
            triggerVisibilityChange((PushableView) view, visible);
        }
    }

    private void triggerVisibilityChange(PushableView view, boolean isVisible) {
        try {
            view.onVisibilityChange(isVisible);
        } catch (Exception e) {
            MainActivity.getInstance().onError("ViewManagementActivity.triggerVisibilityChange", e);
        }
    }

    private void triggerOnPushed(PushableView view) {
        try {
            view.onPushed();
        } catch (Exception e) {
            MainActivity.getInstance().onError("ViewManagementActivity.triggerOnPushed", e);
        }
    }

    private void removeIfOnStack(Object view) {
        // removeElement matches by equals, so an Integer id matches any entry with the same value.
        if (stack.contains(view)) {
            stack.removeElement(view);
        }
    }

    public void closeView(PushableView view) {
        synchronized (lock) {
            // The top is checked before removal. Closing a view that is not on top only drops it
            // from the stack and hides it.
            boolean wasOnTop = isOnTop(view);
            handleViewRemoval(view);
            // The pushable view is told it is hidden even when it was not on top.
            view.onVisibilityChange(false);
            if (wasOnTop) {
                view.onClosed();
                showPreviousViewOrExit();
            }
        }
    }

    private void handleViewRemoval(Object view) {
        stack.removeElement(view);
        final View viewFromObject = getViewFromObject(view);
        if (canBeClosed(viewFromObject)) {
            setVisibility(viewFromObject, View.GONE);
        }
    }

    private void showPreviousViewOrExit() {
        if (!stack.isEmpty()) {
            // The view below is shown by going through the same UI-thread path as a push, without
            // changing the stack.
            makePreviousViewVisible(stack.lastElement());
        } else {
            exit();
        }
    }

    private void makePreviousViewVisible(Object viewOnTop) {
        pushInCorrectThread(viewOnTop);
        if (viewOnTop instanceof PushableView) {
            triggerVisibilityChange((PushableView) viewOnTop, true);
        }
    }

    private void pushInCorrectThread(Object viewOnTop) {
        this.viewOnTop = viewOnTop;
        runOnUiThread(contentViewRunnable);
    }

    public void closeView(int viewResourceId) {
        synchronized (lock) {
            boolean wasOnTop = isOnTop(viewResourceId);
            handleViewRemoval(viewResourceId);
            if (wasOnTop) {
                showPreviousViewOrExit();
            }
        }
    }

    private void setVisibility(final View view, final int visibility) {
        if (mainLayout != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mainLayout != null) {
                        view.setVisibility(visibility);
                        // Hidden views other than GL surfaces are also taken out of the layout.
                        // The next show adds them again, because containsView then returns false.
                        // The second null check covers a destroy that ran before this runnable.
                        if (canBeClosed(view) && containsView(view) && visibility == View.GONE) {
                            mainLayout.removeView(view);
                        }
                    }
                }
            });
        }
    }

    // GL surfaces are kept in the layout instead of being removed
    private boolean canBeClosed(View view) {
        return !(view instanceof GLSurfaceView);
    }

    public void exit() {
        if (confirmedAppClose()) {
            System.exit(0);
        }
    }

    /**
     * Protected so that a subclass can ask before exiting; here exit always goes ahead with
     * System.exit(0).
     */
    protected boolean confirmedAppClose() {
        return true;
    }

    public boolean isOnTop(Object view) {
        synchronized (lock) {
            return !stack.isEmpty() && stack.lastElement().equals(view);
        }
    }

    /**
     * Expects a non-empty stack, since lastElement throws on an empty Vector. It returns null when
     * the top entry is a resource id.
     */
    protected View getVisibleView() {
        synchronized (lock) {
            Object view = stack.lastElement();
            return view instanceof View ? (View) view : null;
        }
    }

    @Override
    protected void onDestroy() {
        handleActivityDestroy();
        wasDestroyed = true;
        super.onDestroy();
    }

    /**
     * Runs on the UI thread. Each stacked view is detached so it can join the next activity's
     * layout, the top one is told it is hidden, and then the cache and layout are dropped.
     */
    private void handleActivityDestroy() {
        runOnUiThread(new Runnable() {
            public void run() {
                removeViewsFromLayout();
            }

            private void removeViewsFromLayout() {
                if (mainLayout != null) {
                    for (int i = 0; i < stack.size(); i++) {
                        final View view = getViewFromObject(stack.elementAt(i));
                        mainLayout.removeView(view);
                        if (isOnTop(view)) {
                            if (view instanceof PushableView) {
                                ((PushableView) view).onVisibilityChange(false);
                            }
                        }
                    }

                    inflatedViews.clear();
                    mainLayout = null;
                }
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (wasDestroyed) {
            resumeViews();
            wasDestroyed = false;
        }
        super.onResume();
    }

    /**
     * Rebuilds the layout from the stack after a destroy. Views that already have a parent are
     * skipped. Lower entries are kept out of the layout and set GONE, unless they are GL surfaces.
     * GL surfaces and the top are added and made visible. For a stack of a resource, a GL view and
     * B, the resource stays out, the GL view is added, and B is added and, if pushable, told it is
     * visible.
     */
    protected void resumeViews() {
        if (mainLayout != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mainLayout != null) {
                        for (int i = 0; i < stack.size(); i++) {
                            View view = getViewFromObject(stack.elementAt(i));
                            if (view.getParent() != null) {
                                continue;
                            }

                            boolean isOnTop = i == stack.size() - 1;

                            if (!isOnTop && canBeClosed(view)) {
                                view.setVisibility(View.GONE);
                            } else {
                                mainLayout.addView(view);
                                view.setVisibility(View.VISIBLE);
                                if (isOnTop) {
                                    if (view instanceof PushableView) {
                                        ((PushableView) view).onVisibilityChange(true);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
