package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.model.SkyLine;
import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.SkyPainter;
import com.elvefen.tnbr.view.scene.painter.VGBitmapMover;

/**
 * The sky of one split half. It is moved by SplitSkyMover, which also says how much of it still
 * shows within the half.
 */
public class SplitSkyPainter extends SkyPainter {

	public SplitSkyPainter(SkyLine sky, SceneViewport viewport) {
		super(sky, viewport);
	}

	@Override
	protected VGBitmapMover createSkyMover(SkyLine sky, SceneViewport viewport) {
		return new SplitSkyMover(viewport, getSprite().getWidth(), getSprite().getHeight(), sky);
	}

	@Override
	protected boolean isVisible() {
		return ((SplitSkyMover) getSkyMover()).isVisible();
	}

	@Override
	protected float getClipVertically() {
		return ((SplitSkyMover) getSkyMover()).getClipVertically();
	}
}
