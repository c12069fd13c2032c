/*
 * Scatters plants over terrain indices in bushes, then serves them one at a time through this same
 * object as a reusable plant. regenerate refreshes the shared count of plant types and lets the
 * base distributor run its generation steps, each planting one bush of neighbouring locations with
 * random visibility. It then picks a new plant type. getNext moves an internal cursor to the
 * nearest location, and the plant getters read through that cursor.
 */
package com.elvefen.tnbr.model.decorations;

import com.elvefen.tnbr.Appearance;
import com.elvefen.tnbr.model.UniformDistributor;

public class Plants extends UniformDistributor implements ReusablePlant {
	/**
	 * Returned by getNext when no nearest location exists, so callers must check for null.
	 */
	public static final ReusablePlant NOT_FOUND_NEXT_PLANT = null;
	private static final int MIN_PLANTS_IN_BUSH = 1;
	private static final int MAX_PLANTS_IN_BUSH = 6;
	private static final int PLANT_IN_BUSH_RANGE = 6;
	private static final int INDEX_DISTANCE_BETWEEN_BUSH_PLANTS = 1;
	private static final int MAX_BUSHES = 60;
	/**
	 * Capacity of the location and visibility arrays: 60 bushes times 6 plants gives 360 slots.
	 */
	private static final int MAX_PLANTS = MAX_BUSHES
			* PLANT_IN_BUSH_RANGE;
	private static final float VISIBILITY_MAX = 0.9f;
	private static final float VISIBILITY_MIN = 0.25f;
	private static final float VISIBILITY_RANGE = VISIBILITY_MAX
			- VISIBILITY_MIN;
	/**
	 * Static, so every Plants instance shares the value last read in regenerate.
	 */
	private static int amtOfTypes;
	private int plantType;
	private float[] plantVisibility;
	/**
	 * Slot chosen by the last successful getNext. getVisibility and getFoundLocationIndex read
	 * this slot, so getNext must succeed before they are called.
	 */
	private int nearestIndex;
	
    // GENERATE
	public Plants() {
		super(MAX_PLANTS);
		plantVisibility = new float[MAX_PLANTS];
	}

	/**
	 * Returns this object itself, repositioned on the nearest location, or null when the base
	 * finds none. In the null case the previous cursor stays unchanged.
	 */
	public ReusablePlant getNext() {
		ReusablePlant plant = this;
		int nearestIndex = getNearestLocationIndex();
		if (nearestIndex == NOT_FOUND_NEAREST) {
			plant = NOT_FOUND_NEXT_PLANT;
		} else {
			this.nearestIndex = nearestIndex;
		}
		return plant;
	}

	@Override
    public void regenerate(int endTerrainIndex) {
        // The type count is read from Appearance on every regeneration, before the base pass runs.
        // The bound passed for the new type is count - 1.
        amtOfTypes = Appearance.getInstance().getAmtOfPlantTypes();
		super.regenerate(endTerrainIndex);
		plantType = newRandomType(plantType, amtOfTypes - 1);
	}

	@Override
	protected int getGenerationStepsAmt() {
		return MAX_BUSHES;
	}

	@Override
	protected float getRandomRange(float rangeDIndex) {
		return random(rangeDIndex);
	}

	@Override
	protected int doGenerationStep(int bushesIndex, int generationStep,
			int lastIndex) {
		plantTreesIntoBush(bushesIndex, lastIndex);
		return bushesIndex;
	}

	private void plantTreesIntoBush(int bushesIndex, int lastIndex) {
		int randomPlantsAmt = getRandomPlantsAmt();
		int start = getPlantStartIndex(bushesIndex, randomPlantsAmt);
		int end = start + randomPlantsAmt;
		end = ensureHasValidEndIndex(lastIndex, bushesIndex, end);
		plantTrees(bushesIndex, start, end);
	}

	private int getRandomPlantsAmt() {
		// With a non-negative random value, 1 + r % 6 gives 1 to 6. The result is then cut so the
		// total stays within 360 slots.
		int randomPlantsAmt = (int) (MIN_PLANTS_IN_BUSH + absRandom()
				% MAX_PLANTS_IN_BUSH);
		return ensureIsInsidePlantsAmtBounds(generatedLocationsAmt(),
				randomPlantsAmt);
	}

	private int ensureIsInsidePlantsAmtBounds(int plantIndex,
			int randomPlantsAmt) {
		// For example, with 357 locations generated and 5 requested, 357 + 5 reaches 360, so only
		// 3 are allowed.
		return plantIndex + randomPlantsAmt >= MAX_PLANTS ? MAX_PLANTS
				- plantIndex : randomPlantsAmt;
	}

	private int getPlantStartIndex(int bushesIndex, int randomPlantsAmt) {
		// Centres the bush on bushesIndex. Integer division truncates, so 5 plants give start -2
		// and offsets -2 to 2.
		int start = (int) Math.floor(randomPlantsAmt * -1 / 2);
		return ensureHasCorrectPlantStartIndex(bushesIndex, start);
	}

	private int ensureHasCorrectPlantStartIndex(int bushesIndex, int start) {
		int index = bushesIndex + start;
		// If the bush would begin before index 0, start becomes -bushesIndex so the first plant
		// lands on 0. For example, bushesIndex 1 and start -2 give start -1.
		return index < 0 ? start - index : start;
	}

	private int ensureHasValidEndIndex(int lastIndex, int bushIndex, int end) {
		// When bushIndex + end reaches lastIndex, end becomes the overshoot bushIndex + end -
		// lastIndex. For example, 98, 3 and 100 give 1.
		return bushIndex + end >= lastIndex ? bushIndex + end - lastIndex : end;
	}

	private void plantTrees(int bushIndex, int start, int end) {
		for (int i = start; i < end; i++) {
			int nextIndex = i
					* INDEX_DISTANCE_BETWEEN_BUSH_PLANTS;
			int locationIndex = addLocationIndexAndReturnIndex(bushIndex
					+ nextIndex);
			// Visibility is 0.25 plus a random share of the 0.65 range, so it stays within 0.25 to
			// 0.9 when absRandom stays inside its bound.
			plantVisibility[locationIndex] = VISIBILITY_MIN
					+ absRandom(VISIBILITY_RANGE);
		}
	}
	
    @Override
    protected void removeLocation(int removeIndex) {
        // A freed slot is reset to the maximum visibility of 0.9 rather than cleared.
        plantVisibility[removeIndex] = VISIBILITY_MAX;
    }

    // PLANT
    public int getType() {
		return plantType;
	}

	@Override
	public float getVisibility() {
		return plantVisibility[nearestIndex];
	}

	@Override
	public int getFoundLocationIndex() {
		return getLocationIndex(nearestIndex);
	}

}
