/*
 * Places coins along an island's terrain, where each stored location is a terrain vertex index
 * kept by the UniformDistributor base. The base's generation hook doGenerationStep adds one coin
 * group per free hill span, and distribute appends one more group near the island's end. Only two
 * Coin objects exist: after a simulation step, a coin that was collected or has fallen behind the
 * hero jumps to the slot after the other coin's slot, so the pair leapfrogs through the list. Hill
 * spans that already hold SpeedCoinsHolder locations are skipped.
 */
package com.elvefen.tnbr.model;

import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.model.scene.object.Coin;
import com.elvefen.tnbr.model.scene.object.Island;

public class CoinsHolder extends UniformDistributor implements ReusableCoin {
    private static final float COEF_DISTANCE_BETWEEN_COINS = 1.5f;
    private static final int COIN1_START_INDEX = 0;
    private static final int COIN2_START_INDEX = 1;
    private static final int END_ISLAND_COINS_AMT = 20;
    private static final int MAX_COINS = 100;
    private static final int MAX_COINS_TO_GENERATE = 80;
    private static final int MAX_COIN_GROUPS = 10;
    private static final int MIN_COINS_AMT = 4;
    /**
     * getNext returns this null when no nearest location exists, so callers must check before
     * using the result.
     */
    public static final ReusableCoin NOT_FOUND_NEXT_COIN = null;
    private iScene tinyScene;
    private Island island;
    private SpeedCoinsHolder concurrentDistributor;

    private Coin coin1;
    private Coin coin2;
    private boolean shouldUpdateCoinLocation;

    private float distanceBetweenCoins;
    private Terrain terrain;
    /**
     * Indexed by slot in the generated location list, not by terrain vertex. An entry is true from
     * placement until the coin there is collected or the location is removed. Its size matches the
     * MAX_COINS guard in generateCoinsGroup.
     */
    private boolean[] isDrawn = new boolean[MAX_COINS];
    /**
     * nearestIndex holds a list slot and locationIndex the terrain vertex for that slot. Both are
     * cached by getNext and read by the ReusableCoin getters.
     */
    private int nearestIndex;
    private int locationIndex;

    public CoinsHolder(Island island, SpeedCoinsHolder concurrentDistributor) {
        super(MAX_COINS);
        this.island = island;
        terrain = island.getTerrain();
        this.concurrentDistributor = concurrentDistributor;
        coin1 = new Coin(this, COIN1_START_INDEX);
        coin2 = new Coin(this, COIN2_START_INDEX);
        // The spacing is 1.5 coin widths in world x units; countPointBetweenCoins turns it into a
        // vertex count.
        distanceBetweenCoins = COEF_DISTANCE_BETWEEN_COINS * coin1.getWidth();
    }

    /**
     * Returns itself as the ReusableCoin view of the found location. The local nearestIndex
     * shadows the field and is copied only on success, so a failed lookup leaves the previously
     * cached values in place.
     */
    public ReusableCoin getNext() {
        ReusableCoin coin = this;
        int nearestIndex = getNearestLocationIndex();
        if (nearestIndex == NOT_FOUND_NEAREST) {
            coin = NOT_FOUND_NEXT_COIN;
        } else {
            locationIndex = getLocationIndex(nearestIndex);
            this.nearestIndex = nearestIndex;
        }
        return coin;
    }

    public void regenerate() {
        // The last index of the min-hills array is passed to the base as the lastIndex, then both
        // coins go back to their start slots 0 and 1.
        regenerate(terrain.getMinHillsIndexes().length - 1);
        resetCoins();
    }

    private void resetCoins() {
        resetCoin(coin1, COIN1_START_INDEX);
        resetCoin(coin2, COIN2_START_INDEX);
    }

    private void resetCoin(Coin coin, int coinStartIndex) {
        coin.reset(coinStartIndex);
        // Coordinates are updated only for a coin that already has a body; otherwise only its slot
        // index is reset.
        if (coin.getBody() != null) {
            coin.setXY(getLocationX(coin.getCoinIndex()), getLocationY(coin.getCoinIndex()));
        }
    }

    public void onSceneAttached(Scene scene) {
        tinyScene = scene;
        scene.addObject(coin1, getLocationX(coin1.getCoinIndex()), getLocationY(coin1.getCoinIndex()));
        scene.addObject(coin2, getLocationX(coin2.getCoinIndex()), getLocationY(coin2.getCoinIndex()));
    }

    public void onStarCollected(int currentCoinIndex) {
        // A single flag is shared by both coins. It forces a move on the next afterSimulationStep
        // even if the coin is still ahead of the hero, and it is cleared by whichever coin is
        // processed first.
        shouldUpdateCoinLocation = true;
        tinyScene.notifyOnStarCollected();
        isDrawn[currentCoinIndex] = false;
    }

    public void afterSimulationStep(Coin coin) {
        moveToTheNextCoinLocation(coin);
    }

    private void moveToTheNextCoinLocation(Coin coin) {
        float latestHeroXPos = island.getHeroLeftSideXPosition();
        // For example, if coin2 holds slot 5 and coin1 has fallen behind the hero, coin1 moves to
        // slot 6. If slot 6 was never generated, the coin stays put, but the flag is still
        // cleared.
        if (shouldUpdateCoinLocation || coin.getRightBoundPos() < latestHeroXPos) {
            Coin closestCoin = getClosestCoin(coin);
            int nextCoinIndex = closestCoin.getCoinIndex() + 1;
            if (generatedLocationsAmt() > nextCoinIndex) {
                coin.setCoinIndex(nextCoinIndex);
                coin.setXY(getLocationX(nextCoinIndex), getLocationY(nextCoinIndex));
            }
            shouldUpdateCoinLocation = false;
        }
    }

    private Coin getClosestCoin(Coin coin) {
        Coin closestCoin = null;
        if (coin == coin1) {
            closestCoin = coin2;
        } else if (coin == coin2) {
            closestCoin = coin1;
        }
        return closestCoin;
    }

    @Override
    protected void distribute(int lastIndex) {
        super.distribute(lastIndex);
        generateEndIslandCoins();
    }

    private void generateEndIslandCoins() {
        int generationStartIndex = terrain.getBeforeLastHillIndex();
        int generationEndIndex = terrain.getAfterLastHillIndex();
        generateCoinsGroup(generationStartIndex, generationEndIndex);
    }

    @Override
    protected void removeLocation(int removeIndex) {
        isDrawn[removeIndex] = false;
    }

    @Override
    protected float getRandomRange(float rangeDIndex) {
        return random(rangeDIndex);
    }

    @Override
    protected int doGenerationStep(int nextIndex, int generationStep, int lastIndex) {
        // A span needs the next max-hill index as its end, so the last entry yields no group.
        // nextIndex is returned unchanged.
        if (nextIndex + 1 < terrain.getMaxHillsIndexes().length) {
            int hillStartIndex = terrain.getMaxHillsIndexes()[nextIndex];
            int hillEndIndex = terrain.getMaxHillsIndexes()[nextIndex + 1];
            if (!isHillOccupied(hillStartIndex, hillEndIndex)) {
                generateCoinsGroup(hillStartIndex, hillEndIndex);
            }
        }
        return nextIndex;
    }

    /**
     * Walks the other distributor's locations in list order and stops at the first one past
     * hillEndIndex, which assumes they ascend. Only indexes strictly between the two ends mark the
     * span as occupied.
     */
    private boolean isHillOccupied(int hillStartIndex, int hillEndIndex) {
        boolean occupied = false;
        for (int i = 0; i < concurrentDistributor.generatedLocationsAmt(); i++) {
            int concurrentLocation = concurrentDistributor.getLocationIndex(i);
            if (concurrentLocation > hillEndIndex) {
                break;
            }
            if (hillStartIndex < concurrentLocation && concurrentLocation < hillEndIndex) {
                occupied = true;
                break;
            }
        }
        return occupied;
    }

    private void generateCoinsGroup(int fromIndex, int toIndex) {
        // The first coin sits two spacings into the span, then one coin is placed per spacing. For
        // example, spacing 3 over span 10..40 starts at 16, leaves distance 24, and gives 8 coins
        // at 16, 19 and so on up to 37. A group smaller than four is not placed, and the MAX_COINS
        // guard can cut a group short.
        int indexesBetweenCoins = countPointBetweenCoins(fromIndex);
        int i = fromIndex + indexesBetweenCoins * 2;
        int distance = toIndex - i;
        int amtCoinsInGroup = distance / indexesBetweenCoins;
        if (amtCoinsInGroup >= MIN_COINS_AMT) {
            int generateTo = generatedLocationsAmt() + amtCoinsInGroup;
            while (generatedLocationsAmt() < generateTo && generatedLocationsAmt() < MAX_COINS) {
                int locationIndex = addLocationIndexAndReturnIndex(i);
                isDrawn[locationIndex] = true;
                i += indexesBetweenCoins;
            }
        }
    }

    /**
     * Steps forward from fromIndex until the x gap reaches distanceBetweenCoins. With vertices 0.4
     * apart and a spacing of 1.0, the gaps 0.4, 0.8 and 1.2 return 3. With a positive spacing the
     * loop runs at least once, so the result is at least 1.
     */
    private int countPointBetweenCoins(int fromIndex) {
        float distanceBetweenTwoPoint = 0;
        int amtPointBetweenCoins = 0;
        while (distanceBetweenCoins > distanceBetweenTwoPoint) {
            distanceBetweenTwoPoint = terrain.getVertexX(fromIndex + amtPointBetweenCoins + 1) - terrain.getVertexX(fromIndex);
            amtPointBetweenCoins++;
        }
        return amtPointBetweenCoins;
    }

    @Override
    protected int getGenerationStepsAmt() {
        return MAX_COIN_GROUPS;
    }

    private float getLocationX(int index) {
        // index is a list slot, mapped to its terrain vertex before the coordinate is read.
        return getLocationXByLocationIndex(getLocationIndex(index));
    }

    private float getLocationY(int index) {
        return getLocationYByLocationIndex(getLocationIndex(index));
    }

    private float getLocationXByLocationIndex(int locationIndex) {
        return terrain.getVertexX(locationIndex);
    }

    private float getLocationYByLocationIndex(int locationIndex) {
        // Coins float a fixed margin above the terrain vertex.
        return terrain.getVertexY(locationIndex) + Coin.Y_MARGIN_FROM_TERRAIN;
    }

    @Override
    public int getFoundLocationIndex() {
        return locationIndex;
    }

    /**
     * Reads the slot cached by the last successful getNext.
     */
    @Override
    public boolean isDrawn() {
        return isDrawn[nearestIndex];
    }

    @Override
    public float getLocationX() {
        return getLocationXByLocationIndex(locationIndex);
    }

    @Override
    public float getLocationY() {
        return getLocationYByLocationIndex(locationIndex);
    }
}
