/*
 * Base for painters that draw one scene object as a single sprite through drawAround at its
 * position mapped from metres to pixels. paint runs beforePaint, then doPaint only when
 * shouldPaint allows, then afterPaint, and turns runtime errors into a main activity error report.
 * Subclasses customise the hooks and the sprite, angle, opacity and scale getters, while the
 * shared viewport does every metre-to-pixel conversion.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public abstract class SceneObjectPainter implements Painter {
	protected SceneObject sceneObject;
	protected SceneViewport viewport;

	public SceneObjectPainter(SceneObject sceneObject, SceneViewport viewport) {
		this.sceneObject = sceneObject;
		this.viewport = viewport;
	}

	protected SceneViewport getViewport() {
		return viewport;
	}

	/**
	 * Final, so subclasses override the hooks rather than change their order.
	 */
	public final void paint(GL10 gl) {
		try {
			beforePaint(gl);
			if (shouldPaint()) {
				doPaint(gl);
			}
			afterPaint(gl);
		} catch (RuntimeException e) {
			MainActivity.getInstance().onError("SceneObjectPainter.paint", e);
		}
	}

	protected void beforePaint(GL10 gl) {

	}

	protected boolean shouldPaint() {
		return true;
	}

	public final void doPaint(GL10 gl) {
		Sprite bitmap = getBitmap();

		// A null sprite skips the draw without error, and afterPaint still runs.
		if (bitmap != null) {
			drawBitmap(gl, bitmap, getX(), getY(), getAngle(), getOpacity(), getScale());
		}
	}

	protected void drawBitmap(GL10 gl, Sprite bitmap, int x, int y, float angle, int opacity, float scale) {
		bitmap.drawAround(gl, x, y, angle, opacity, scale);
	}

	protected void afterPaint(GL10 gl) {

	}

	protected int getX() {
		return mapSceneXtoVG(sceneObject.getX());
	}

	protected int getY() {
		return mapSceneYtoVG(sceneObject.getY());
	}

	public float getAngle() {
		return sceneObject.getAngle();
	}

	public int getOpacity() {
		// Full opacity on the 0 to 255 scale that drawAround receives.
		return 255;
	}

    protected float getScale() {
        return 1;
    }

	protected abstract Sprite getBitmap();

	protected SceneObject getSceneObject() {
		return sceneObject;
	}

	public int getObjectWidthPx() {
		return metersToPixels(sceneObject.getWidth());
	}

	private int metersToPixels(float meters) {
		return viewport.metersToPixels(meters);
	}

	public int getObjectHeightPx() {
		return metersToPixels(sceneObject.getHeight());
	}

	protected int mapSceneXtoVG(float x) {
		return viewport.mapMetersXToPX(x);
	}

	protected int mapSceneYtoVG(float y) {
		return viewport.mapMetersYToPX(y);
	}

	protected String getImageName() {
		return getSceneObject().toString();
	}


	/**
	 * Keeps the text after the last dot, e.g. "a.b.Foo" gives "Foo"; with no dot, cur stays -1 and
	 * the whole name is kept.
	 */
	private String getClassCanonicalName(){
        String name = getClass().getName();

        int cur = -1;
        while (true){
            int next = name.indexOf('.', cur + 1);
            if (next < 0)
                break;
            cur = next;
        }

        name = name.substring(cur + 1);

        return name;
    }
}
