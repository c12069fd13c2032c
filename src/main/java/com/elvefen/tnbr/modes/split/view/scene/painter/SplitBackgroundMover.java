/*
 * A HorizontalImageMover that changes one behaviour: it asks for the transform to be reset before
 * each paint.
 */
package com.elvefen.tnbr.modes.split.view.scene.painter;

import com.elvefen.tnbr.view.scene.SceneViewport;
import com.elvefen.tnbr.view.scene.painter.HorizontalImageMover;

public class SplitBackgroundMover extends HorizontalImageMover {

	public SplitBackgroundMover(SceneViewport viewport,
			int backgroundsOnScreen, int backgroundWidth) {
		super(viewport, backgroundsOnScreen, backgroundWidth);
	}

	@Override
	protected boolean shouldResetXFormBeforePaint() {
		return true;
	}

}
