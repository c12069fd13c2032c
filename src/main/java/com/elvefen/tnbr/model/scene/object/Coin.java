/*
 * A coin is a collectible, square-bounded body whose size comes from the coin sprite. It reports
 * to a shared CoinsHolder after every simulation step and when it is collected. On collection it
 * passes its index so the holder knows which coin was taken.
 */
package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.CoinsHolder;
import com.elvefen.tnbr.model.material.NoMaterial;
import com.elvefen.tnbr.model.scene.SceneMetrics;
import com.elvefen.tnbr.view.Sprite;

public class Coin extends SensorCoin {
	private int coinIndex;
	private static final String IMG_NAME = "coin";
	private CoinsHolder coinsHolder;
	private static final Sprite COIN_IMG = TextureManager.getInstance().getSprite(IMG_NAME);
	/**
	 * The sprite height in pixels is converted to meters and halved. For example, a 40 px sprite
	 * at 0.025 m per pixel gives a 0.5 m radius and a 0.75 m terrain margin.
	 */
	private static final float RADIUS = COIN_IMG.getHeight() * SceneMetrics.METERS_PER_PIXEL / 2;
	public static final float Y_MARGIN_FROM_TERRAIN = RADIUS * 1.5f;
	public Coin(CoinsHolder coinsHolder, int coinIndex) {
		// The body's width and height both equal the diameter.
		super(NoMaterial.getInstance(), RADIUS * 2, RADIUS * 2, true);
		this.coinsHolder = coinsHolder;
		this.coinIndex = coinIndex;
	}
	
	public void afterSimulationStep() {
		super.afterSimulationStep();
		// The call runs after the superclass step so the holder sees this coin's updated state.
		coinsHolder.afterSimulationStep(this);
	}
	
	@Override
	public void onCollected(SceneObject obj) {
		super.onCollected(obj);
		coinsHolder.onStarCollected(coinIndex);
	}

	/**
	 * This has the same effect as setCoinIndex and lets a pooled coin be reused for another slot.
	 */
	public void reset(int coinIndex) {
		this.coinIndex = coinIndex;
	}

	public String toString() {
		return IMG_NAME;
	}
	
	@Override
	protected float getRadius() {
		return RADIUS;
	}

	public void setCoinIndex(int index) {
		coinIndex = index;
	}
	public int getCoinIndex() {
		return coinIndex;
	}

	public float getRightBoundPos() {
		return getX() + RADIUS;
	}
}
