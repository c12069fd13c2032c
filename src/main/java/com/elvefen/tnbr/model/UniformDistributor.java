/*
 * Spreads location values over the range from 0 to a last index in a fixed number of randomized
 * steps, keeps them in a fixed-size slot array, and then serves the slots that fall inside a
 * moving search window. regenerate resets the count and cursors, runs distribute so the subclass's
 * doGenerationStep can add slots, and then clears every slot past the new count. Callers move the
 * window forward with updateStartSearchTerrainIndex and updateEndSearchOnTerrainIndex. They then
 * pull slot numbers one at a time from getNearestLocationIndex until it returns NOT_FOUND_NEAREST.
 */
package com.elvefen.tnbr.model;

public abstract class UniformDistributor extends AccurateRandom {

    public static final int NOT_FOUND_NEAREST = -1;

    private static final int REMOVED_INDEX = 0;

    /**
     * Slot cursor for the first slot of the search window; it only moves forward until regenerate
     * sets it back to 0.
     */
    private int startSearchFromIndex;

    private int endSearchOnIndex;

    /**
     * Next slot that getNearestLocationIndex hands out; it is set to the start cursor on every
     * start update.
     */
    private int nearestCounter;

    /**
     * Number of slots filled since the last regenerate; slots from here to the end hold 0 after
     * regenerate.
     */
    private int addedLocations = 0;

    /**
     * locations global indexes
     */
    private int[] locationIndexes;

    protected UniformDistributor(int maxElementsAmt) {
        locationIndexes = new int[maxElementsAmt];
    }

    public void updateStartSearchTerrainIndex(int startSearchFromIndex) {
        // Advances the start cursor to the first slot whose value is at least the argument. With
        // values [10, 20, 30], cursor 0 and argument 25, it stops on slot 2. This cursor is
        // bounded by the array length, not by the count of added slots.
        if (locationIndexes[this.startSearchFromIndex] < startSearchFromIndex) {
            final int length = locationIndexes.length;
            if (this.startSearchFromIndex + 1 < length) {
                this.startSearchFromIndex++;
                while (locationIndexes[this.startSearchFromIndex] < startSearchFromIndex
                        && this.startSearchFromIndex + 1 < length) {
                    this.startSearchFromIndex++;
                }
            }
        }

        // Runs even when the cursor did not move, so every call restarts the pass over the window.
        updateNearestCounter(this.startSearchFromIndex);
    }

    private void updateNearestCounter(int startSearchFromIndex) {
        nearestCounter = startSearchFromIndex;
    }

    public void updateEndSearchOnTerrainIndex(int endSearchOnIndex) {
        // Moves the cursor forward to the first slot whose value is past the given index, so the
        // window takes one location past it. With values [10, 20, 30] and argument 20, the cursor
        // stops on slot 2, from slot 0 or 1 alike. The cursor never passes the last added slot.
        if (locationIndexes[this.endSearchOnIndex] <= endSearchOnIndex
                && this.endSearchOnIndex + 1 < addedLocations) {
            this.endSearchOnIndex++;
            while (locationIndexes[this.endSearchOnIndex] <= endSearchOnIndex
                    && this.endSearchOnIndex + 1 < addedLocations) {
                this.endSearchOnIndex++;
            }
        }
    }

    public int getNearestLocationIndex() {
        int nearestI;
        // Hands out slots from the start cursor through the end cursor inclusive. With start 2 and
        // end 3 it returns 2, then 3, then NOT_FOUND_NEAREST. The counter then drops to 0, not to
        // the start cursor, so a new pass needs updateStartSearchTerrainIndex first.
        if (nearestCounter > endSearchOnIndex) {
            nearestCounter = 0;
            nearestI = NOT_FOUND_NEAREST;
        } else {
            nearestI = nearestCounter;
            nearestCounter++;
        }
        return nearestI;
    }

    public void regenerate(int endTerrainIndex) {
        startSearchFromIndex = 0;
        endSearchOnIndex = 0;

        addedLocations = 0;

        distribute(endTerrainIndex);

        // Must follow distribute because it reads the new added count; each slot past that count
        // gets REMOVED_INDEX and the removeLocation hook.
        removeOldLocations();
    }

    protected void distribute(final int lastIndex) {
        int nextIndex = 0;
        for (int generationStep = 0; generationStep < getGenerationStepsAmt(); generationStep++) {
            int distance = lastIndex - nextIndex;
            // Integer division spreads the remaining distance evenly over the steps left:
            // lastIndex 1000 with 3 steps left gives 333. A random offset based on half of that is
            // added, and the compound assignment truncates the float sum to int.
            float minDIndex = distance / (getGenerationStepsAmt() - generationStep);
            float rangeDIndex = minDIndex / 2;
            nextIndex += minDIndex + getRandomRange(rangeDIndex);
            // Ends early once a step lands past lastIndex, so doGenerationStep never receives a
            // value beyond it.
            if (nextIndex > lastIndex) {
                break;
            }
            nextIndex = doGenerationStep(nextIndex, generationStep, lastIndex);
        }
    }

    private void removeOldLocations() {
        for (int i = generatedLocationsAmt(); i < locationsSize(); i++) {
            setLocationIndex(i, REMOVED_INDEX);
            removeLocation(i);
        }
    }

    public int generatedLocationsAmt() {
        return addedLocations;
    }

    public int locationsSize() {
        return locationIndexes.length;
    }

    protected void setLocationIndex(int index, int value) {
        assumeHasCorrectIndex(index);
        locationIndexes[index] = value;
    }

    private void assumeHasCorrectIndex(int index) {
        if (index < 0 || index >= locationIndexes.length) {
            throw new RuntimeException("Incorrect location Index specified");
        }
    }

    protected void removeLocation(int removeIndex) {
    }

    protected int addLocationIndexAndReturnIndex(int value) {
        // Throws once every slot is filled, so no more than maxElementsAmt locations fit between
        // regenerates.
        assumeHasCorrectIndex(addedLocations);
        final int prev = addedLocations;
        locationIndexes[addedLocations] = value;
        addedLocations++;
        return prev;
    }

    public final int getLocationIndex(int index) {
        return locationIndexes[index];
    }

    /**
     * Do generation step and return nextIndex(point after which generation step will be performed
     * next time)
     */
    protected abstract int doGenerationStep(int nextIndex, int generationStep, int lastIndex);

    protected abstract int getGenerationStepsAmt();

    protected abstract float getRandomRange(float range);
}
