/*
 * Decodes seven effect_pep_mode_start frames, numbered 0 to 6, from the app resources into Bitmaps
 * and hands out the array through a lazily created shared instance. Decoding happens in the
 * constructor, so the first getInstance call does the work and needs Shared.context() to be usable
 * then. getExplosionStarsBitmaps returns the internal array itself, so a change made by one caller
 * is seen by every other caller.
 */
package com.elvefen.tnbr.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;

public class ExplosionStars {
	
	private static ExplosionStars instance;
		
	private Bitmap[] explosionStarsBitmaps;
	
	public ExplosionStars(){
		initExplosionStarsBitmaps();
	}
	
	private void initExplosionStarsBitmaps() {
		// Array indices match the resource suffixes, keeping frames in order.
		explosionStarsBitmaps = new Bitmap[7];
		explosionStarsBitmaps[0] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_0);
		explosionStarsBitmaps[1] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_1);
		explosionStarsBitmaps[2] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_2);
		explosionStarsBitmaps[3] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_3);
		explosionStarsBitmaps[4] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_4);
		explosionStarsBitmaps[5] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_5);
		explosionStarsBitmaps[6] = BitmapFactory.decodeResource(
				Shared.context().getResources(), R.drawable.effect_pep_mode_start_6);		
	}
	
	public Bitmap[] getExplosionStarsBitmaps(){
		return explosionStarsBitmaps;
	}
	
	public static ExplosionStars getInstance(){
		if(instance == null){
			instance = new ExplosionStars();
		}
		return instance;
	}

}
