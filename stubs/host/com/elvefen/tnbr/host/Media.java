package com.elvefen.tnbr.host;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the device's media decoding under Robolectric: every data source gets a media
 * info, so MediaPlayer.create gives a player. Each track lasts a day: Robolectric's looping
 * player schedules its completion ever more often, which would flood the main looper. Robolectric
 * clears this after each test, so tests and the start call setUp before the activity is started.
 */
public final class Media {
	private static final int DAY_MS = 24 * 60 * 60 * 1000;

	private Media() {
	}

	public static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DAY_MS, 0));
	}
}
