package com.elvefen.tnbr.host;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the device's media decoding under Robolectric: every data source gets a media
 * info, so MediaPlayer.create gives a player. Robolectric clears this after each test, so tests
 * and the start call setUp before the activity is started.
 */
public final class Media {
	private Media() {
	}

	public static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
