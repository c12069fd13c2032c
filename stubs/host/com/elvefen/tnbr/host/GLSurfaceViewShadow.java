/*
 * Shadows GLSurfaceView: the renderer runs on one daemon thread, one frame per requestRender,
 * against a proxy GL that draws nothing.
 */
package com.elvefen.tnbr.host;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's GL thread and GPU under Robolectric (registered in
 * robolectric.properties). The renderer runs on a thread of this view's own, one frame per
 * requestRender, against a GL that draws nothing, returns 0, null or false, and hands out
 * increasing texture names.
 */
@Implements(GLSurfaceView.class)
public class GLSurfaceViewShadow extends ShadowSurfaceView {
	@RealObject
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private boolean surfaceCreated;
	private int lastTextureName;
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "GLThread");
		thread.setDaemon(true);
		return thread;
	});
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class, GL11.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					switch (method.getName()) {
					case "glGenTextures":
						genTextures((Integer) args[0], args[1], args.length > 2 ? (Integer) args[2] : 0);
						return null;
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					case "toString":
						return "GL stand-in";
					}
					Class<?> type = method.getReturnType();
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				}
			});

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Ignores the mode, unlike GLSurfaceView, whose continuous mode keeps redrawing; here frames
	 * come only from requestRender.
	 */
	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
		glThread.execute(this::drawFrame);
	}

	/**
	 * Does nothing, unlike GLSurfaceView, which pauses its GL thread.
	 */
	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	private void drawFrame() {
		if (!surfaceCreated) {
			surfaceCreated = true;
			renderer.onSurfaceCreated(gl, null);
			DisplayMetrics screen = view.getResources().getDisplayMetrics();
			renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
		}
		renderer.onDrawFrame(gl);
	}

	private void genTextures(int n, Object names, int offset) {
		for (int i = 0; i < n; i++) {
			if (names instanceof int[]) {
				((int[]) names)[offset + i] = ++lastTextureName;
			} else {
				IntBuffer buffer = (IntBuffer) names;
				buffer.put(buffer.position() + i, ++lastTextureName);
			}
		}
	}
}
