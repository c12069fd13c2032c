package com.elvefen.tnbr.view;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneField;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements GLSurfaceView.Renderer to render a 2D orthogonal projection of
 * the scene field.
 */
public class Ortho2DRenderer implements GLSurfaceView.Renderer
{
	private SceneField sceneField;
	private boolean inited = false;
	/**
	 * Used to synchronize field access between framework and GL render threads.
	 */
	private final Object sceneFieldLock = new Object();

	public void setSceneField(SceneField sceneField) {
		synchronized (sceneFieldLock) { this.sceneField = sceneField; }
	}


	/**
	 * Renderer initialization.
	 * Initialize most of OpenGL state.
	 * Called on the thread that owns the OpenGL context, before any calls are
	 * made to onSurfaceChanged()
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		// Frames are skipped until setup below completes.
		inited = false;
		// Enable Blending
		gl.glEnable(GL10.GL_BLEND);
		// Blend. sourceAlpha dstAlpha
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0, 0, 0, 0.5f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // This is a provisional projection; onSurfaceChanged replaces it with the actual surface
        // size.
        GLU.gluOrtho2D(gl, 0, DisplayResolution.getWidth(), 0, DisplayResolution.getHeight());
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glDisable(GL10.GL_DEPTH_TEST);
        // Nicest perspective correction.
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		// A new surface drops earlier GL objects, so textures are recreated before the scene uses
		// them.
		TextureManager.getInstance().onSurfaceCreated(gl);
        if (sceneField != null) {
            // Let field initialize, if already set.
            sceneField.onSurfaceCreated(gl);
        }
        inited = true;
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluOrtho2D(gl, 0, width, 0, height);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
	}

	/**
     * Renders SceneField, if set.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
    	try {
            if(isUIReady()) {
                // Push and pop keep modelview changes made while rendering from accumulating
                // across frames.
                gl.glPushMatrix();
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

                synchronized (sceneFieldLock) { sceneField.render(gl); }
                gl.glPopMatrix();
            }
        } catch (Exception e) {
            // The error is reported instead of rethrown, so one failed frame does not end the
            // render loop.
            MainActivity.getInstance().onError("Ortho2dRenderer.onDrawFrame", e);
        }
    }

    private boolean isUIReady() {
        return inited  && sceneField != null && MainActivity.isInited();
    }
}
