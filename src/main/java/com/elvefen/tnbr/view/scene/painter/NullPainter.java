/*
 * Supplies one shared painter that has no scene object or viewport and returns no sprite, for
 * objects the factory does not give a regular painter.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.view.Sprite;

public class NullPainter extends SceneObjectPainter {
	
	private static SceneObjectPainter instance;

	public static SceneObjectPainter getInstance(){
		// Created lazily on the first call and reused afterwards.
		return instance == null ? instance = new NullPainter() : instance;
	}

	private NullPainter() {
		super(null, null);
	}

	@Override
	protected Sprite getBitmap() {
		return null;
	}

	@Override
	public void reset() {
	}
	
}
