/*
 * A tornado chases the hero along x as a plain point, with no physics body. beforeSimulationStep
 * arms it once the hero becomes active, and it then stays on until reset. afterSimulationStep
 * advances it, limits how far it trails and, when it is near, copies the hero's height. The query
 * methods compare its x against the hero's x to decide when the tornado is close, has caught the
 * hero or has passed it.
 */
package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.scene.GamePauseListener;
import com.elvefen.tnbr.model.scene.SceneMetrics;

public class Tornado implements GamePauseListener {
	private Hero hero;
	private static final float VELOCITY_INCREASE_PER_ISLAND = 1;
	private static final float DISTANCE_TO_START_FOLLOW_HERO_Y = 8;
	private static final float START_TORNADO_VELOCITY = 7;
	private static final float TORNADO_START_X = SceneMetrics.scale(150);
	private static final float TORNADO_START_Y = SceneMetrics.scale(10);
	/**
	 * The limit is 5% larger than the starting gap, so the start position is never clamped at
	 * once.
	 */
	public static final float MAX_DISTANCE_BETWEEN_TORNADO_AND_BIRD = TORNADO_START_X * 1.05f;
	private float xVelocity;
	private float x;
	private float y;
	
	private boolean isActive = false;

	public Tornado(Hero hero) {
		this.hero = hero;
	}

	public String toString() {
		return "tornado";
	}
	
	public void beforeSimulationStep() {
		if (isActive) {
			return;
		}
		if (hero.isActive()) {
			enable();
			// Because isActive is then true, later calls return early, and the start speed is set
			// only once per activation.
			xVelocity = START_TORNADO_VELOCITY;
		} else {
			disable();
		}
	}
	
	private void enable() {
		isActive = true;
	}

	private void disable() {
		isActive = false;
	}

	public void afterSimulationStep() {
		if (!isActive) {
			return;
		}
		// advance by one 1/60 s simulation step
		x += xVelocity * 0.016666668f;
		float distanceToBird = hero.getX() - getX();
		if (distanceToBird > MAX_DISTANCE_BETWEEN_TORNADO_AND_BIRD) {
			// When the hero pulls too far ahead, the tornado jumps to exactly the maximum gap
			// behind and keeps its height.
			setXY(hero.getX() - MAX_DISTANCE_BETWEEN_TORNADO_AND_BIRD, getY());
		} else if (distanceToBird < DISTANCE_TO_START_FOLLOW_HERO_Y) {
			// Within 8 m the tornado matches the hero's height.
			setXY(getX(), hero.getY());
		}
	}

	public boolean hasCaughtBird() {
		return getX() >= hero.getX();
	}

	public void increaseSpeed() {
		// This adds 1 m/s per call.
		xVelocity += VELOCITY_INCREASE_PER_ISLAND;
	}

	public void reset() {
		// x and y are left as they are. The start position comes from updateStartPosition.
		xVelocity = START_TORNADO_VELOCITY;
		disable();
	}

	public boolean heroAlmostOvertaken() {
		// The hero must be a Bird. Its physical x speed is read from the body.
		float heroXVelocity = ((Bird)hero).getBody().getLinearVelocity().x;
		boolean almostOvertaken;
		if (!isActive || heroXVelocity == 0) {		
			almostOvertaken = false;
		} else {
			// The hero needs H/v seconds to cross half a display, and the tornado covers
			// xVelocity·H/v in that time. With H = 10, hero speed 5 and tornado speed 7, this
			// gives 4, so the hero counts as almost overtaken once the tornado is within 4 m
			// behind.
			float distanceBetweenTornadoAndDisplayCenter = 
				SceneMetrics.HALF_DISPLAY_WIDTH_METERS / heroXVelocity * 
				xVelocity - SceneMetrics.HALF_DISPLAY_WIDTH_METERS;
			almostOvertaken = getX() + distanceBetweenTornadoAndDisplayCenter >= hero.getX();
		}
		return almostOvertaken;
	}

	public boolean flewBird() {
		// This is true once the tornado is at least half a display width past the hero.
		return getX() - SceneMetrics.HALF_DISPLAY_WIDTH_METERS >= hero.getX();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void updateStartPosition(float heroStartX) {
		x = heroStartX - TORNADO_START_X;
		y = TORNADO_START_Y;
	}

	public void onPaused() {
	}

	public void onResume() {
	}
}
