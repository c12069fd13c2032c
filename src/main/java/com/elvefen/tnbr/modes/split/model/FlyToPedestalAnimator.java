/*
 * Steers the birds seated on a Pedestal onto their two fixed spots on it, one step per doStep
 * call. Until a bird's x reaches its spot, it gets a velocity along the straight line to that
 * spot. Once it arrives, it is snapped there, put to sleep and stopped. isFinished becomes true
 * only when both spots are done.
 */
package com.elvefen.tnbr.modes.split.model;

import com.elvefen.tnbr.model.scene.object.Bird;

import org.jbox2d.common.Vec2;

public class FlyToPedestalAnimator {
	private static final float[] PEDESTAL_CENTER_POSITIONS_X = { 1.68f, 3.05f };
	private static final float[] PEDESTAL_CENTER_POSITIONS_Y = { 2.43f, 1.51f };
	private boolean[] isFinished;
	private static final float X_VELOCITY_TO_FLY_PEDESTAL = 25;
	private Pedestal pedestal;

	public FlyToPedestalAnimator(Pedestal pedestal) {
		isFinished = new boolean[] { false, false };
		this.pedestal = pedestal;

	}

	public void reset() {
		isFinished[0] = false;
		isFinished[1] = false;
	}

	public boolean isFinished() {
		return isFinished[0] && isFinished[1];
	}

	public void doStep() {
		for (int i = 0; i < pedestal.getPlacesAmt(); i++) {
			Bird bird = pedestal.getPlace(i);
			if (bird == null) {
				// Places fill in order, so an empty place means no bird sits after it.
				break;
			}
			doBirdStep(bird, i);
		}
	}

	private void doBirdStep(Bird bird, int position) {
		if (!isFinished[position]) {
			float pedestalCenterX = pedestal.getX()
					+ PEDESTAL_CENTER_POSITIONS_X[position];
			float pedestalCenterY = pedestal.getY()
					+ PEDESTAL_CENTER_POSITIONS_Y[position];
			if (bird.getX() >= pedestalCenterX) {
				bird.setXY(pedestalCenterX, pedestalCenterY);
				isFinished[position] = true;
				bird.sleep();
				bird.stop();
			} else {
				float xVelocity = X_VELOCITY_TO_FLY_PEDESTAL;
				// The slope times the fixed x speed keeps the bird on the line to its spot; for
				// example, a target 2 m ahead and 1 m higher gives a y velocity of 12.5 with an x
				// velocity of 25.
				float yVelocity = (pedestalCenterY - bird.getY())
						/ (pedestalCenterX - bird.getX())
						* X_VELOCITY_TO_FLY_PEDESTAL;
				bird.getBody().setLinearVelocity(new Vec2(xVelocity, yVelocity));
			}
		}
	}
}
