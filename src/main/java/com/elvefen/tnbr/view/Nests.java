/*
 * Holds the nest images for each level: eleven scaled bitmaps plus a sprite array of the same
 * length. The sprite array is static and is sized and then filled through Util with the "nest_"
 * prefix in the constructor. Getters index both arrays by level number, taken either from the
 * caller or from AchievementManager.
 */
package com.elvefen.tnbr.view;

import android.graphics.Bitmap;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.util.Util;

/**
 * Collection of Nests sprites.
 */
public class Nests {
	
    private static Nests instance;
    private Bitmap[] nestBitmaps;
    /**
     * Static, so every construction of Nests replaces the sprites that all instances see.
     */
    private static Sprite[] nestSprites;
    
    public Nests() {
        initNestBitmaps();
        // The sprite array is sized from the bitmap count so both share one index per level.
        initNests(nestBitmaps.length);
        Util.fillArrayWithVGBitmaps("nest_", nestSprites);
    }


    private void initNestBitmaps() {
        nestBitmaps = new Bitmap[] {
            ScaleFactor.scaleBitmap(R.drawable.nest_0),
            ScaleFactor.scaleBitmap(R.drawable.nest_1),
            ScaleFactor.scaleBitmap(R.drawable.nest_2),
            ScaleFactor.scaleBitmap(R.drawable.nest_3),
            ScaleFactor.scaleBitmap(R.drawable.nest_4),
            ScaleFactor.scaleBitmap(R.drawable.nest_5),
            ScaleFactor.scaleBitmap(R.drawable.nest_6),
            ScaleFactor.scaleBitmap(R.drawable.nest_7),
            ScaleFactor.scaleBitmap(R.drawable.nest_8),
            ScaleFactor.scaleBitmap(R.drawable.nest_9),
            ScaleFactor.scaleBitmap(R.drawable.nest_10),
        };
    }


    public static void initNests(int nestsCount) {
        nestSprites = new Sprite[nestsCount];
    }


    public int getNestBitmapWidth() {
        // Sizes come from the first nest only.
        return nestBitmaps[0].getWidth();
    }


    public int getNestBitmapHeight() {
        return nestBitmaps[0].getHeight();
    }


    public Sprite getNestSprite(int levelNumber) {
        // Level numbers outside 0–10 throw ArrayIndexOutOfBoundsException.
        return nestSprites[levelNumber];
    }


    public Bitmap getCurrentNestBitmap() {
        return nestBitmaps[AchievementManager.getLevelNumber()];
    }


    public Bitmap getNestBitmap(int levelNumber) {
        return nestBitmaps[levelNumber];
    }


    /**
     * 
     * @return nest of the current level, counted from zero
     */
    public Sprite getCurrentNest() {
        return nestSprites[AchievementManager.getLevelNumber()];
    }


    /**
     * @return nest of the previous level, or the first one on level zero
     */
    public Bitmap getPreviousNestBitmap() {
        int prevLevelNumber = AchievementManager.getLevelNumber() - 1;
        // On level 0 this returns the level 0 nest, so callers always get a bitmap.
        return prevLevelNumber < 0 ?
                nestBitmaps[0] : nestBitmaps[prevLevelNumber];
    }


    public static Nests getInstance() {
        // Created on first call; the constructor stays public, so other instances can still be
        // made.
        if(instance == null) instance = new Nests();
        return instance;
    }
    
}
