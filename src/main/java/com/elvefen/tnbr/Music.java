/*
 * Keeps at most one static MediaPlayer and remembers which resource it holds. play starts a new
 * player only when none exists or a different resource is asked for. stop releases the player and
 * resets the resource to -1, the marker for no track.
 */
package com.elvefen.tnbr;

import android.media.MediaPlayer;

public class Music {

    private static MediaPlayer mediaPlayer = null;
    private static int resource = -1;

    public static void play(int resource, boolean isLoop, float streamVolume) {
        // A repeat call for the same resource while a player exists does nothing, so the volume
        // and looping set the first time stay as they were.
        if (mediaPlayer == null || resource != Music.resource) {
            stop();
            createMediaPlayer(resource);
            mediaPlayer.setVolume(streamVolume, streamVolume);
            if (isLoop) {
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.start();
        }
    }

    private static void createMediaPlayer(int resource) {
        mediaPlayer = MediaPlayer.create(Shared.context(), resource);
        Music.resource = resource;
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            resource = -1;
        }
    }
}
