/*
 * Holds two static sprite arrays for digit images, one for in-game numbers and one for next-island
 * numbers. initGameNums and initNextIslandNums size the arrays, and the constructor then fills
 * them through Util by name prefix. Sizing must come first, because the constructor passes
 * whatever arrays are current at the time it runs.
 */
package com.elvefen.tnbr.view;

import com.elvefen.tnbr.util.Util;

/**
 * Collection of numbers sprites.
 */
public class Numbers {
	
    private static Numbers instance;
    private static Sprite[] gameNumBitmaps;
    private static Sprite[] nextIslandNumBitmaps;
    
    public Numbers() {
        Util.fillArrayWithVGBitmaps("game_num_", gameNumBitmaps);
        Util.fillArrayWithVGBitmaps("next_island_", nextIslandNumBitmaps);
    }
	
	
	
	public static void initGameNums(int amtOfGameNumTypes) {
		gameNumBitmaps = new Sprite[amtOfGameNumTypes];
	}
	
	
	public static void initNextIslandNums(int amtOfNextIslandNumTypes) {
		nextIslandNumBitmaps = new Sprite[amtOfNextIslandNumTypes];
	}
	
	
	public Sprite getGameNumVgBitmap(int gameNum) {
		return gameNumBitmaps[gameNum];
	}
	
	
	public int getGameNumVgHeight() {
		// Height is taken from the sprite for digit 0.
		return getGameNumVgBitmap(0).getHeight();
	}
	
	
	public Sprite getNextIslandNumVgBitmap(int nextIslandNum) {
		return nextIslandNumBitmaps[nextIslandNum];
	}
	

	public static Numbers getInstance() {
		if(instance == null) instance = new Numbers();
		return instance;
	}
	
}
