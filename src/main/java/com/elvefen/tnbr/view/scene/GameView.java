/*
 * Provides a singleton GLSurfaceView that hosts a SceneField. It renders on demand through
 * Ortho2DRenderer, forwards keys and touches to the field, and relays lifecycle and visibility
 * changes to a SceneViewListener and to SoundManager. onUpdateNeeded sets the update flag and
 * requests a frame, and SceneField.render clears the flag after drawing, which fires
 * listener.onViewUpdated. reCreateInstance replaces the singleton with a fresh view that takes
 * over the old scene, field and listener.
 */
package com.elvefen.tnbr.view.scene;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.view.Ortho2DRenderer;
import com.elvefen.tnbr.view.PushableView;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.views.GameLostView;
import com.elvefen.tnbr.view.views.PauseView;

public class GameView extends GLSurfaceView implements PushableView, SceneView {

    private static GameView instance;
    /**
     * lock for scene painting
     */
    private Object paintLock = new Object();
    /**
     * true if game scene was changed (model changed)
     */
    protected boolean isUpdateInProgress;
    /**
     * Guards replacing sceneField and raising the update flag, so an update request never runs
     * while the field is being swapped.
     */
    private final Object sceneFieldLock = new Object();
    protected SceneField sceneField;
    protected SceneViewListener listener;

    protected Runnable repaintRunnable;

    protected Scene scene;

    private Ortho2DRenderer renderer;

    /**
     * Follows visibility through onVisibilityChange, so touches are ignored while the view is
     * obscured.
     */
    protected boolean userEventsEnabled;

    protected GameView() {
        super(Shared.context());
        initRendering();
    }

    /**
     * The old view's field is re-pointed at this view so that its getSceneScreen calls reach the
     * live view, and the new renderer is given the field.
     */
    private GameView(GameView old) {
        super(Shared.context());
        initRendering();
        if (old != null) {
            this.scene = old.scene;
            this.sceneField = old.sceneField;
            this.listener = old.listener;
            if (sceneField != null) {
                sceneField.updateSceneScreen(this);
                renderer.setSceneField(sceneField);
            }
        }
    }

    private void initRendering() {
        renderer = new Ortho2DRenderer();
        initRepaintRunnable();
        setRenderer(renderer);
        // GLSurfaceView accepts setRenderMode only after setRenderer. In WHEN_DIRTY mode a frame
        // is drawn only when requestRender is called, here through repaintRunnable.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setListener(SceneViewListener listener) {
        this.listener = listener;
    }

    protected void initRepaintRunnable() {
        repaintRunnable = new Runnable() {
            @Override
            public void run() {
                requestRender();
            }
        };
    }

    @Override
    public void onUpdateNeeded() {
        synchronized (sceneFieldLock) {
            setUpdateInProgress(true);
            repaintRunnable.run();
        }
    }

    @Override
    public void showScene() {
        // If a scene is already attached, the field is detached and the listener is told
        // onViewClosed before the field is shown again. Both sceneField and the scene must be set
        // before this is called.
        if (scene != null) {
            closeScene();
        }
        sceneField.onSceneShown();
        PauseView.getInstance().setScene(getScene());
        GameLostView.getInstance().setStats(getScene().getStats());
    }

    @Override
    public void attachScene(iScene scene) {
        // Attaching the same scene again does nothing, so the field's onSceneAttached runs once
        // per distinct scene.
        if (this.scene == null || this.scene != scene) {
            this.scene = (Scene) scene;
            sceneField.onSceneAttached();
        }
    }

    public SceneViewListener getListener() {
        return listener;
    }

    void setUpdateInProgress(boolean updateInProgress) {
        isUpdateInProgress = updateInProgress;

        // Only clearing the flag notifies the listener, and SceneField.render does that after
        // every frame.
        if (!updateInProgress && getListener() != null) {
            getListener().onViewUpdated();
        }
    }

    @Override
    public void doClose() {
        releaseResources();
        // Resources are released and the scene is detached before the activity removes the view.
        closeScene();
        MainActivity.getInstance().closeView(this);
    }

    @Override
    public void releaseResources() {
    }

    private void closeScene() {
        sceneField.onSceneDetached();
        listener.onViewClosed();
    }

    @Override
    public void onLevelOver(long score, long highScore) {
    }

    protected void playSound() {
        SoundManager.getInstance().playGameMusic();
    }

    @Override
    public void onPushed() {
    }

    @Override
    public void onClosed() {
        onClose();
    }

    private void onClose() {
        releaseResources();
        SoundManager.getInstance().stopMusic();
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        // Without a listener, visibility changes are ignored completely, including the input
        // toggle. When the view is hidden, onClose releases resources and stops the music.
        if (listener != null) {
            if (visible) {
                listener.onViewExposed();
                SoundManager.getInstance().playGameMusic();
            } else {
                listener.onViewObscured();
                onClose();
            }

            setUserEventsEnabled(visible);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean result = true;
        // The field gets the key first. An unhandled back key pauses the game and is reported as
        // consumed, and other keys go to the default handling.
        if (!sceneField.onKeyDown(keyCode, keyEvent)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                pause();
            } else {
                result = super.onKeyDown(keyCode, keyEvent);
            }
        }
        return result;
    }

    public void pause() {
        getListener().onPauseClicked();
        sceneField.pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (areUserEventsEnabled() && sceneField != null) {
            sceneField.onTouchEvent(event);
        }
        // Touches are always reported as consumed, even while input is disabled or no field is
        // set.
        return true;
    }

    @Override
    public void setUserEventsEnabled(boolean enabled) {
        userEventsEnabled = enabled;
    }

    @Override
    public boolean isUpdateInProgress() {
        return isUpdateInProgress;
    }

    public Scene getScene() {
        return scene;
    }

    protected boolean areUserEventsEnabled() {
        return userEventsEnabled;
    }

    public Object getPaintLock() {
        return paintLock;
    }

    public SceneField getSceneField() {
        return sceneField;
    }

    @Override
    public void onPause() {
        // GLSurfaceView.onPause pauses the GL thread. The game itself is paused only when this
        // view is the one on top.
        super.onPause();
        if(MainActivity.getInstance().isOnTop(this)) {
            pause();
        }
    }

    /**
     * The instance is created lazily with no synchronization, so callers are expected to use a
     * single thread.
     */
    public static GameView getInstance() {
        if (instance == null) {
            instance = new GameView();
        }
        return instance;
    }

    public static void reCreateInstance() {
        // getInstance makes sure an old view exists to copy from.
        instance = new GameView(getInstance());
    }

    public void setSceneField(SceneField field) {
        synchronized (sceneFieldLock) {
            sceneField = field;
            renderer.setSceneField(field);
        }
    }
}
