/*
 * Holds the difficulty-dependent hill tuning and the last generated step (dx, dy) in static
 * fields, so every generator subclass reads the same tuning and writes into one shared dx/dy pair.
 * updateDifficultyVars must run before generating, because until then the min and range values are
 * zero. Subclasses produce a step through nextDXDY and store it with setDx and setDy, which clamps
 * the height; callers then read getDx and getDy. updatePoints records the last two vertices so
 * isNextPointDescendant can compare their heights. Only inProgress is kept per instance.
 */
package com.elvefen.tnbr.model.hillgenerator;

import com.elvefen.tnbr.model.AccurateRandom;
import com.elvefen.tnbr.model.scene.SceneMetrics;

import org.jbox2d.common.Vec2;

public abstract class HillGenerator extends AccurateRandom {
	/**
	 * Bounds on the magnitude of every stored dy, as fractions of the display height: with a 10 m
	 * display they are 0.6 m and 5.8 m.
	 */
	private static final float MIN_HILL_HEIGHT = SceneMetrics.DISPLAY_HEIGHT_METERS * 0.06f;
	private static final float MAX_HILL_HEIGHT = SceneMetrics.DISPLAY_HEIGHT_METERS * 0.58f;

	/**
	 * Stored as passed, so a level above 4 keeps its number here even though updateDifficultyVars
	 * gives it the default tuning; subclasses read it through getDifficultyLevel in their chance
	 * and count formulas.
	 */
	private static int g_difficultyLevel;

	/**
	 * Last step written by any subclass. These are static, so one generator's setDx overwrites the
	 * value that another generator's getDx returns.
	 */
	private static float g_dx;
	private static float g_dy;
	/**
	 * Minimum and random range for the standard step, in meters once updateDifficultyVars has
	 * converted them.
	 */
	private static float g_minDx;
	private static float g_rangeDx;
	private static float g_minDy;
	private static float g_rangeDy;

	// how many lift hills can be generated in sequence
	private static int g_maxLiftHillsSequence;

	// how many lift hills can be generated per one island
	private static int g_maxLiftHillsPerIsland;

	// how many small hills can be generated per one island
	private static int g_maxSmallHillsPerIsland;

	// how many points of small hills we can generate in sequence
	private static int g_maxSmallHillSequence;

	/**
	 * Last two vertices passed to updatePoints. Vec2.set copies the coordinates, so callers may
	 * reuse their own Vec2.
	 */
	private static Vec2 previous = new Vec2();
	private static Vec2 current = new Vec2();

	// whether the current difficulty level allows high hills
	private static boolean g_hasHighHills = false;

	// how many high hills we should generate per Island
	private static int g_maxHighHillsPerIsland;

	private boolean inProgress;

	/**
	 * Picks the tuning for a level. Levels 0 to 4 have their own values, and any other number,
	 * negatives included, falls to the default case. The counts and flags are used as written.
	 */
	public static void updateDifficultyVars(int difficultyLevel) {
		g_difficultyLevel = difficultyLevel;
		switch (g_difficultyLevel) {
		case 0:
			g_minDx = 0.50f;
			g_rangeDx = 0.1f;
			g_minDy = 0.25f;
			g_rangeDy = 0.1f;
			g_maxLiftHillsSequence = 0;
			g_maxLiftHillsPerIsland = 0;
			g_maxSmallHillsPerIsland = 5;
			g_maxSmallHillSequence = 1;
			g_hasHighHills = false;
			g_maxHighHillsPerIsland = 0;
			break;
		case 1:
			g_minDx = 0.55f;
			g_rangeDx = 0.15f;
			g_minDy = 0.25f;
			g_rangeDy = 0.09f;
			g_maxLiftHillsSequence = 1;
			g_maxLiftHillsPerIsland = 4;
			g_maxSmallHillsPerIsland = 10;
			g_maxSmallHillSequence = 2;
			g_hasHighHills = false;
			g_maxHighHillsPerIsland = 0;
			break;
		case 2:
			g_minDx = 0.45f;
			g_rangeDx = 0.17f;
			g_minDy = 0.23f;
			g_rangeDy = 0.1f;
			g_maxLiftHillsSequence = 2;
			g_maxLiftHillsPerIsland = 13;
			g_maxSmallHillsPerIsland = 11;
			g_maxSmallHillSequence = 2;
			g_hasHighHills = true;
			g_maxHighHillsPerIsland = 3;
			break;
		case 3:
			g_minDx = 0.44f;
			g_rangeDx = 0.1f;
			g_minDy = 0.27f;
			g_rangeDy = 0.13f;
			g_maxLiftHillsSequence = 0;
			g_maxLiftHillsPerIsland = 0;
			g_maxSmallHillsPerIsland = 13;
			g_maxSmallHillSequence = 2;
			g_hasHighHills = false;
			g_maxHighHillsPerIsland = 0;
			break;
		case 4:
			g_minDx = 0.40f;
			g_rangeDx = 0.18f;
			g_minDy = 0.25f;
			g_rangeDy = 0.2f;
			g_maxLiftHillsSequence = 4;
			g_maxLiftHillsPerIsland = 10;
			g_maxSmallHillsPerIsland = 9;
			g_maxSmallHillSequence = 3;
			g_hasHighHills = true;
			g_maxHighHillsPerIsland = 3;
			break;
		default:
			g_minDx = 0.29f;
			g_rangeDx = 0.35f;
			g_minDy = 0.20f;
			g_rangeDy = 0.25f;
			g_maxLiftHillsSequence = 4;
			g_maxLiftHillsPerIsland = 10;
			g_maxSmallHillsPerIsland = 15;
			g_maxSmallHillSequence = 4;
			g_hasHighHills = true;
			g_maxHighHillsPerIsland = 4;
			break;
		}

		// The per-level dx/dy literals are fractions of the display height, so they are converted
		// to meters only after the switch. For example, level 1's minDx of 0.55 becomes 0.55 ×
		// DISPLAY_HEIGHT_METERS.
		g_minDx = countDisplayMeters(g_minDx);
		g_rangeDx = countDisplayMeters(g_rangeDx);
		g_minDy = countDisplayMeters(g_minDy);
		g_rangeDy = countDisplayMeters(g_rangeDy);

	}

	private static float countDisplayMeters(float screenHeightPercentage) {
		return SceneMetrics.DISPLAY_HEIGHT_METERS * screenHeightPercentage;
	}

	public static int getMaxLiftHillsSequence() {
		return g_maxLiftHillsSequence;
	}

	public static int getMaxLiftHillsPerIsland() {
		return g_maxLiftHillsPerIsland;
	}

	public static int getMaxSmallHillsPerIsland() {
		return g_maxSmallHillsPerIsland;
	}

	public static int getMaxSmallHillSequence() {
		return g_maxSmallHillSequence;
	}

	public static int getMaxHighHillsPerIsland() {
		return g_maxHighHillsPerIsland;
	}

	/**
	 * Computes one step and stores it through setDx/setDy. Subclasses multiply directionSign into
	 * dy, so +1 and -1 choose the direction.
	 */
	abstract public void nextDXDY(float directionSign);

	public float getDx() {
		return g_dx;
	}

	public float getDy() {
		return g_dy;
	}

	protected void setDx(float dx) {
		g_dx = dx;
	}

	/**
	 * The clamp applies to every dy, so a subclass asking for 9 m on a 10 m display gets 5.8 m.
	 */
	protected void setDy(float dy) {
		dy = correctDY(dy);
		g_dy = dy;
	}

	/**
	 * Clamps |dy| into [MIN_HILL_HEIGHT, MAX_HILL_HEIGHT] and then restores the sign, where dy /
	 * |dy| gives ±1. A zero dy counts as positive and becomes +MIN_HILL_HEIGHT. With a 10 m
	 * display, -7 becomes -5.8 and 0.2 becomes 0.6.
	 */
	private float correctDY(float dy) {
		int negOrPos = 1;
		if (dy != 0) {
			negOrPos = (int) (dy / Math.abs(dy));
		}
		dy = Math.abs(dy);
		if (dy > MAX_HILL_HEIGHT) {
			dy = MAX_HILL_HEIGHT;
		} else if (dy < MIN_HILL_HEIGHT) {
			dy = MIN_HILL_HEIGHT;
		}
		return negOrPos * dy;
	}

	public boolean inProgress() {
		return inProgress;
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	/**
	 * True when the latest vertex passed to updatePoints has a larger y than the one before it.
	 * Both vertices start at the origin, so the result only means something after two updatePoints
	 * calls.
	 */
	protected boolean isNextPointDescendant() {
		return current.y > previous.y;
	}

	protected static float getMinDX() {
		return g_minDx;
	}

	protected static float getRangeDX() {
		return g_rangeDx;
	}

	protected static float getMinDY() {
		return g_minDy;
	}

	protected static float getRangeDY() {
		return g_rangeDy;
	}

	protected static boolean hasHighHills() {
		return g_hasHighHills;
	}

	protected static int getDifficultyLevel() {
		return g_difficultyLevel;
	}

	/**
	 * The old current must become previous before the new vertex is copied in, so the order of the
	 * two set calls matters.
	 */
	public static void updatePoints(Vec2 currentVertex) {
		previous.set(current);
		current.set(currentVertex);
	}
}
