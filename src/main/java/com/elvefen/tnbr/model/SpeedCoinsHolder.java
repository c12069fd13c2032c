/*
 * Places up to five speed coins on the bottoms of the current terrain's hills. It overrides the
 * distribution hooks of UniformDistributor: the step count, the step itself and the random range.
 * The hooks turn min-hill slots into terrain vertex indexes, and the coins are then moved onto
 * those vertices. The five SpeedCoin objects are created once and reused on every regeneration,
 * and coin positions are read from the Terrain vertex arrays through the stored indexes.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.scene.object.SpeedCoin;

public class SpeedCoinsHolder extends UniformDistributor {

    private static final int MAX_SPEED_COINS = 5;
    private Terrain terrain;


    /**
     * Filled once by the constructor; regenerate only moves these objects, so the same references
     * stay valid across islands.
     */
    private SpeedCoin[] speedCoins = new SpeedCoin[MAX_SPEED_COINS];
    private int speedCoinsPerIsland;

    public SpeedCoinsHolder(Terrain terrain) {
        super(MAX_SPEED_COINS);
        this.terrain = terrain;
        initSpeedCoins();
    }

    private void initSpeedCoins() {
        for (int i = 0; i < speedCoins.length; i++) {
            speedCoins[i] = new SpeedCoin();
        }
    }

    public void regenerate() {
        // getMinHillsIndexes returns the whole 51-slot array, so this passes 50 even when fewer
        // hill bottoms were recorded; Terrain zeroes the slots it did not fill.
        regenerate(terrain.getMinHillsIndexes().length - 1);
        updatePhysObjectsLocations();
    }

    private void updatePhysObjectsLocations() {
        // The loop stops at the first coin with no physics body, so that coin and the ones after
        // it keep their old position and drawn flag.
        for (int i = 0; i < speedCoinsSize() && getSpeedCoin(i).getBody() != null; i++) {
            getSpeedCoin(i).setXY(getLocationX(i), getLocationY(i));
            getSpeedCoin(i).setDrawn(true);
        }
    }

    protected void distribute(int lastIndex) {
        // A fresh coin count is drawn each time; with 0, super.distribute is skipped and no
        // location is added by this call.
        speedCoinsPerIsland = randomAmt();
        if (speedCoinsPerIsland > 0) {
            super.distribute(lastIndex);
        }
    }

    private int randomAmt() {
        // For a non-negative absRandom() value, the remainder by 6 is 0 to 5, e.g. 17 gives 5, so
        // the count fits the coin array.
        return (int) (absRandom() % (MAX_SPEED_COINS + 1));
    }

    @Override
    protected int doGenerationStep(int nextIndex, int generationStep, int lastIndex) {
        // Adds the vertex index of the min hill at nextIndex and returns the same index
        // unchanged.
        addLocationIndexAndReturnIndex(terrain.getMinHillsIndexes()[nextIndex]);
        return nextIndex;
    }

    @Override
    protected float getRandomRange(float rangeDIndex) {
        return random(rangeDIndex);
    }

    @Override
    protected int getGenerationStepsAmt() {
        return speedCoinsPerIsland;
    }

    public SpeedCoin getSpeedCoin(int numOfCoin) {
        assumeHasValidSpeedCoinIndex(numOfCoin);

        return speedCoins[numOfCoin];
    }

    private void assumeHasValidSpeedCoinIndex(int numOfCoin) {
        // Only the upper bound is checked; a negative index fails at the array access instead.
        if (numOfCoin >= speedCoinsSize())
            throw new RuntimeException("Invalid SpeedCoin index specified");

    }

    public int speedCoinsSize() {
        return MAX_SPEED_COINS;
    }

    public float getLocationX(int speedCoinPos) {
        assumeHasValidLocationIndex(speedCoinPos);
        // The stored location is a terrain vertex index, so world coordinates come straight from
        // the Terrain vertex arrays.
        return terrain.getVertexX(getLocationIndex(speedCoinPos));
    }

    public float getLocationY(int speedCoinPos) {
        assumeHasValidLocationIndex(speedCoinPos);
        return terrain.getVertexY(getLocationIndex(speedCoinPos));
    }

    private void assumeHasValidLocationIndex(int speedCoinPos) {
        if (speedCoinPos >= locationsSize())
            throw new RuntimeException("Invalid SpeedCoin location specified");

    }

    public int getSpeedCoinLocationIndex(int speedCoinPos) {
        assumeHasValidLocationIndex(speedCoinPos);
        return getLocationIndex(speedCoinPos);
    }
}
