package com.elvefen.tnbr.jobs;

import com.elvefen.tnbr.start.Phone;

import java.util.function.BooleanSupplier;

/**
 * Waits in the tests: lets the game run until something is so, or the time is up.
 */
final class Play {
	private Play() {
	}

	static boolean until(BooleanSupplier condition, double maxSeconds) throws InterruptedException {
		for (double waited = 0; waited < maxSeconds; waited += 0.2) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Phone.pass(0.2);
		}
		return condition.getAsBoolean();
	}
}
