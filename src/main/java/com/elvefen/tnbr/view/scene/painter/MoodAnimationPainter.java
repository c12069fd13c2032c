/*
 * Loads a table of sprites indexed by mood and frame when the painter is constructed, and serves
 * the one the subclass selects through getMood and getFrame. Frame counts per mood come from
 * Images, and sprite names are built from the image name, the mood and the frame.
 */
package com.elvefen.tnbr.view.scene.painter;

import com.elvefen.tnbr.Images;
import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

public abstract class MoodAnimationPainter extends SceneObjectPainter {

	private Sprite[][] vgBitmaps;
	private int moodCount;

	public MoodAnimationPainter(SceneObject sceneObject,
			SceneViewport sceneViewport) {
		super(sceneObject, sceneViewport);
		// getMoodCount is an overridable call made from the constructor, so overrides run before
		// their own class's fields are set.
		moodCount = getMoodCount();
		addVGBitmaps();
	}

	private void addVGBitmaps() {
		vgBitmaps = new Sprite[moodCount][];
		TextureManager textureManager = TextureManager.getInstance();
		for (int mood = 0; mood < moodCount; mood++ ) {
			vgBitmaps[mood] = new Sprite[Images.getFramesCount(getImageName(), mood)];
			// The bound reads back the row length just allocated, so it equals the count from
			// Images.
			for (int frame = 0; frame < getFramesCount(mood); frame++) {
				vgBitmaps[mood][frame] = textureManager
						.getSprite(Images.getFrameImageName(getSpriteImageName(mood), frame));
			}
		}
	}

	private String getSpriteImageName(int mood) {
		return Images.getSpriteImageName(getImageName(), mood);
	}

	protected abstract int getMoodCount();

	@Override
	protected Sprite getBitmap() {
		// A negative frame yields no sprite. An out-of-range mood is not guarded here and would
		// throw, unlike in getFramesCount.
		return getFrame() < 0 ? null : vgBitmaps[getMood()][getFrame()];
	}

	protected final int getFramesCount(int mood) {
		// Returns 0 for a mood outside the table, so callers get -1 from AnimationPainter.getFrame
		// instead of an exception.
		return mood >= 0 && mood < vgBitmaps.length ? vgBitmaps[mood].length : 0;
	}

	protected abstract int getFrame();

	protected abstract int getMood();
}
