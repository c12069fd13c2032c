package com.elvefen.tnbr.modes.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvefen.tnbr.model.Terrain;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.model.scene.object.SecondBird;
import com.elvefen.tnbr.modes.split.model.Pedestal;
import com.elvefen.tnbr.modes.split.view.Timer;

import org.junit.Test;

/**
 * The split race: the pedestal keeps the arrival order, which names the winner, and
 * each player's timer leaves pauses out and stops for good.
 */
public class SplitRulesTest {

	@Test
	public void pedestalKeepsArrivalOrderAndNamesTheWinner() {
		Terrain terrain = new Terrain();
		Bird player1 = new Bird(terrain);
		Bird player2 = new SecondBird(terrain);
		Pedestal pedestal = new Pedestal(terrain);
		assertFalse(pedestal.hasSomeoneOnPlace());

		// A bird past the cliff is reported on every step.
		pedestal.onFinish(player2);
		pedestal.onFinish(player2);
		assertNull(pedestal.getPlace(1));
		pedestal.onFinish(player1);
		pedestal.onFinish(player2);
		pedestal.onFinish(player1);
		assertSame(player2, pedestal.getPlace(0));
		assertSame(player1, pedestal.getPlace(1));
		// The results screen names player 1 the winner only if place 0 reads "hero".
		assertFalse(pedestal.getPlace(0).toString().equals(pedestal.getPlace(1).toString()));
		assertEquals("hero", player1.toString());

		pedestal.reset();
		assertFalse(pedestal.hasSomeoneOnPlace());
		pedestal.onFinish(player1);
		assertSame(player1, pedestal.getPlace(0));
	}

	@Test
	public void timerLeavesPausesOutAndFreezesOnStop() throws Exception {
		Timer timer = new Timer();
		timer.onPaused();
		timer.onResume();
		assertEquals("not started", 0, timer.getTimeDeciSecond());
		timer.start();
		Thread.sleep(200);
		timer.onPaused();
		Thread.sleep(1000);
		timer.onResume();
		Thread.sleep(200);
		timer.stop();
		int time = timer.getTimeDeciSecond();
		assertTrue("4 tenths flown, 10 paused: " + time, time >= 4 && time < 9);
		Thread.sleep(300);
		assertEquals(time, timer.getTimeDeciSecond());
		timer.onPaused();
		timer.onResume();
		timer.stop();
		assertEquals(time, timer.getTimeDeciSecond());
	}
}
