/*
 * Reports whether a touch point, treated as a 1 by 1 rectangle, intersects the play/pause
 * rectangle that is computed once from the display size.
 */
package com.elvefen.tnbr.modes.split.view;

import com.elvefen.tnbr.util.FloatXYRect;
import com.elvefen.tnbr.view.DisplayResolution;

public class SplitGameButtonsArea {
	private static final int PAUSE_SIDE = DisplayResolution.getHeight() / 4;
	private static final FloatXYRect PLAY_PAUSE_RECT = new FloatXYRect(
			DisplayResolution.getHalfWidth(), DisplayResolution.getHalfHeight(),
			PAUSE_SIDE / 2, PAUSE_SIDE / 2);

	public boolean isPauseButtonClicked(float x, float y) {
		return PLAY_PAUSE_RECT.intersects(x, y, 1, 1);
	}
}
