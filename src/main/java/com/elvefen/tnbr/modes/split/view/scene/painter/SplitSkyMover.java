/*
 * A SkyMover for split screen whose vertical translation comes from the viewport scale and a
 * split-screen height constant. It also reports whether the sky is visible and what fraction of
 * its height to clip.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.SkyMover;

public class SplitSkyMover extends SkyMover {

	private int bitmapHeight;
	/**
	 * getWidth/getHeight is integer division here; for 800 and 480 it truncates to 1, giving
	 * 1*480*2 = 960.
	 */
	private static final float SPLIT_SCREEN_HEIGHT = DisplayResolution.getWidth()
			/ DisplayResolution.getHeight()
			* DisplayResolution.getHeight()
			* 2;

	public SplitSkyMover(SceneViewport viewport, int bitmapWidth,
			int bitmapHeight, SkyLine sky) {
		super(viewport, bitmapWidth, bitmapHeight, sky);
		this.bitmapHeight = bitmapHeight;
	}

	@Override
	protected int countTranslateY() {
		// height*scale/0.45; at scale 0.45 this equals the constant, for example 960.
		return (int) (SPLIT_SCREEN_HEIGHT * getViewport().getScale() / 0.45f);
	}

	public boolean isVisible() {
		// Visible while the translation minus the scaled bitmap height stays under the
		// split-screen height.
		return countTranslateY() - bitmapHeight * getViewport().getScale() < SPLIT_SCREEN_HEIGHT;
	}

	public float getClipVertically() {
		float result;
		if(!isVisible()) {
			result = 0f;
		} else {
			// At scale 0.45 clipValue is 0, so the result is 1; larger scales lower the result.
			float clipValue = SPLIT_SCREEN_HEIGHT * (getViewport().getScale() / 0.45f - 1);
			result = 1 - (clipValue / (bitmapHeight * getViewport().getScale()));
		}
		return result;
	}

}
