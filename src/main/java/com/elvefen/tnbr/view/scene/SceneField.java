/*
 * Abstract base for drawing a scene with OpenGL ES. It keeps one painter per SceneObject and
 * subscribes to the scene while shown. The GL thread calls render, which checks that the view is
 * active, locks the view's paint lock and calls doRender, which subclasses extend. Afterwards
 * render always clears the view's update flag, which notifies the view listener. Subclasses
 * register painters with addPainter, and painters are dropped when their object is deleted.
 */
package com.elvefen.tnbr.view.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.model.scene.SceneListener;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.painter.PainterFactory;
import com.elvefen.tnbr.view.scene.painter.SceneObjectPainter;

import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public abstract class SceneField implements SceneListener {

    /**
     * Scene painters
     */
    protected Hashtable painters = new Hashtable(100);
    private GameView sceneScreen;
    /**
     * milliseconds between the last two frames
     */
    private long timePerFrame;
    private long lastFrameTime;
    private boolean renderInProgress;
    private GL10 gl;

    public SceneField(GameView sceneScreen) {
        this.sceneScreen = sceneScreen;
    }

    public void updateSceneScreen(GameView v) {
        sceneScreen = v;
    }

    /**
     * This function must be called when scene field is shown
     */
    public void onSceneShown() {
        Scene scene = getScene();
        scene.addListener(this);
    }

    public abstract void onSurfaceCreated(GL10 gl);

    /**
     * This function must be called when scene field is detached from scene
     */
    public void onSceneDetached() {
        getScene().removeListener(this);
    }

    /**
     * This method is called while view is showed
     *
     * @param gl - graphics
     */
    public void render(GL10 gl) {
        try {
            // Draws only when the view has a listener and is the activity's top view. The finally
            // block still clears the update flag either way.
            if (getSceneScreen().getListener() != null && MainActivity.getInstance().isOnTop(getSceneScreen())) {
                // gl is stored for getGL, setScale and drawVisibleObjects, so those are meant to
                // be used only inside doRender.
                this.gl = gl;
                // Skips a call that arrives while another render is still drawing.
                if (renderInProgress) {
                    return;
                }
                renderInProgress = true;
                synchronized (getSceneScreen().getPaintLock()) {
                    doRender();
                }
            }
        } catch (Exception e) {
            // Exceptions are reported to the listener and are not rethrown out of the GL callback.
            getSceneScreen().getListener().onPaintFailed(e);
        } finally {
            renderInProgress = false;
            getSceneScreen().setUpdateInProgress(false);
        }
    }

    protected void doRender() {
        beforePaint();
    }

    protected void setScale(float scale) {
        getGL().glScalef(scale, scale, scale);
    }

    protected void beforePaint() {
    }

    protected void drawVisibleObjects(Scene scene) {
        // Objects are drawn in the scene's order, so later objects draw over earlier ones; objects
        // without a painter are skipped.
        for (int i = 0; i < scene.getObjectsCount(); i++) {
            SceneObject sceneObject = scene.getObject(i);
            if (sceneObject.shouldBePainted()) {
                SceneObjectPainter painter = getPainter(sceneObject);
                if (painter != null) {
                    painter.paint(gl);
                }
            }
        }
    }

    public SceneObjectPainter getPainter(SceneObject sceneObject) {
        try {
            // A null object gives null. Runtime errors are reported to the activity and then
            // rethrown.
            return sceneObject != null ? (SceneObjectPainter) painters.get(sceneObject) : null;
        } catch (RuntimeException e) {
            MainActivity.getInstance().onError("SceneFIeld.getPainter", e);
            throw e;
        }
    }

    public abstract void pause();

    public abstract void onTouchEvent(MotionEvent event);

    public abstract void onSceneAttached();

    protected GameView getSceneScreen() {
        return sceneScreen;
    }

    protected Scene getScene() {
        return getSceneScreen().getScene();
    }

    protected void addPainter(SceneObject object, SceneViewport coordsMapper) {
        if (!painters.containsKey(object)) {
            // The painter is created once per object; later calls for the same object leave it
            // unchanged.
            painters.put(object, PainterFactory.createPainter(object, coordsMapper));
        }
    }

    public int getPreferredHeight() {
        return SceneViewport.DISPLAY_HEIGHT;
    }

    public int getPreferredWidth() {
        return SceneViewport.DISPLAY_WIDTH;
    }

    public void onObjectDeleted(SceneObject sceneObject) {
        // Frees the painter when the scene reports the object deleted, so the map does not keep
        // dead objects.
        painters.remove(sceneObject);
    }

    /**
     * Records the milliseconds between consecutive calls, so it should be called once per frame.
     */
    protected void updateActualFPS() {
        timePerFrame = (System.currentTimeMillis() - lastFrameTime);
        lastFrameTime = System.currentTimeMillis();
    }

    public int getActualFPS() {
        // For example, 16 ms per frame gives 1000 / 16 = 62 fps. A zero interval returns 0 instead
        // of dividing by zero.
        return (timePerFrame == 0) ? 0 : (int) (1000 / timePerFrame);
    }

    protected GL10 getGL() {
        return gl;
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // By default no key is consumed, so GameView handles the back key by pausing.
        return false;
    }

    protected boolean isTouchEndAction(MotionEvent event) {
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index, so lifting any finger, lifting the last finger, or
        // a cancel all count as a touch end.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        return actionCode == MotionEvent.ACTION_UP ||
                actionCode == MotionEvent.ACTION_POINTER_UP ||
                actionCode == (MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) ||
                actionCode == (MotionEvent.ACTION_POINTER_UP | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) ||
                actionCode == MotionEvent.ACTION_CANCEL;
    }

}
