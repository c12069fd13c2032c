/*
 * Seats up to two birds in the order they arrive, at an anchor placed at a fixed offset past the
 * end of the terrain's game area. getX and getY return 0 until update has run. onFinish puts a
 * bird in the first free place and ignores a bird that is already seated.
 */
package com.elvefen.tnbr.modes.split.model;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.object.Bird;

public class Pedestal {
	private static final float X_MARGIN_FROM_LAST_VERTEX = 55F, Y_MARGIN_FROM_LAST_VERTEX = 5.75f;
	private static final int AMT_OF_PLACES_ON_PEDESTAL = 2;
	private Bird[] places;
	private float xLast = 0;
	private float yLast = 0;
	private Terrain terrain;

	public Pedestal(Terrain terrain) {
		this.terrain = terrain;
		places = new Bird[AMT_OF_PLACES_ON_PEDESTAL];
	}

	public float getX() {
		return xLast;
	}

	public float getY() {
		return yLast;
	}

	public void onFinish(Bird bird) {
		for (int i = 0; i < places.length; i++) {
			// This check runs before the null test and relies on places filling in order, so a
			// seated bird that arrives again is not also given the next place.
			if(places[i] == bird) {
				break;
			}
			if (places[i] == null) {
				places[i] = bird;
				break;
			}
		}
	}

	public boolean hasSomeoneOnPlace() {
		return places[0] != null;
	}

	public void reset() {
		for (int i = 0; i < places.length; i++) {
			places[i] = null;
		}
	}

	public void update() {
		xLast = terrain.getGameAreaEndX() + X_MARGIN_FROM_LAST_VERTEX;
		yLast = terrain.getGameAreaEndY() + Y_MARGIN_FROM_LAST_VERTEX;
	}

	public Bird getPlace(int placeIndex) {
		return places[placeIndex];
	}

	public int getPlacesAmt() {
		return AMT_OF_PLACES_ON_PEDESTAL;
	}
}
