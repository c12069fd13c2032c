/*
 * Supplies a scene object's sprite from the texture manager, loaded lazily on the first getBitmap
 * call and keyed by the object's toString value.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

public class RegularSceneObjectPainter extends SceneObjectPainter{
	
	private Sprite sprite;
	
	public RegularSceneObjectPainter(SceneObject sceneObject, SceneViewport viewport) {
		super(sceneObject, viewport);
	}
	
	/**
	 * Subclasses can call this with another image name to swap the cached sprite.
	 */
	protected final void updateVGBitmap(String imageName) {
		sprite = TextureManager.getInstance().getSprite(imageName);
	}

	protected void updateVGBitmap() {
		updateVGBitmap(getSceneObject().toString());
	}
	
	/**
	 * By default only the first call loads; overriding this forces a reload whenever it returns
	 * true.
	 */
	protected boolean isBitmapUpdateNeeded() {
		return sprite == null;
	}
	
	@Override
	protected Sprite getBitmap() {
		if (isBitmapUpdateNeeded()){
			updateVGBitmap();
		}
		return sprite;
	}

	@Override
	public void reset() {
		
		
	}

}
