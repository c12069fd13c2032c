package com.elvefen.tnbr;

import android.content.DialogInterface;

import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.dialog.CustomDialog;
import com.elvefen.tnbr.view.dialog.LikeItDialog;

/**
 * Limits of the free build: a single game ends once the last free island is finished, and the
 * player is offered the full version. The paid build has no limits.
 */
public class FreeVersionLimits {

    /**
     * The last island of the free version. The game closes when this island is finished.
     */
    private static final int ISLAND_LIMIT = 5;

    private static final String GAMES_PLAYED = "free_version_games_played";
    private static final String INVOKED_LIMITED_VERSION = "invoked_limited_version";
    private static final String INVOKED_RECEIVED_FULL_VERSION = "invoked_received_full_version_runs";

    private static final String LIMITED_VERSION_MESSAGE = "The free version ends here, after island "
            + ISLAND_LIMIT + ". Get the full version to fly on to all the islands.";

    private static final String[] CHOICES = {"Full Version", "Later"};

    /**
     * Once the player has gone for the full version, the start reminder is not shown again.
     */
    private static final DialogInterface.OnClickListener fullVersionChoice = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            MyPersistence.getInstance().set(INVOKED_RECEIVED_FULL_VERSION, true);
            MainActivity.getInstance().receiveFullVersion();
        }
    };

    /**
     * islandNum is the island just finished. Always false in the paid build.
     */
    public static boolean reachedIslandLimit(int islandNum) {
        return Settings.getInstance().isFree() && islandNum >= ISLAND_LIMIT;
    }

    public static void invokeLimitedVersion() {
        MyPersistence.getInstance().set(INVOKED_LIMITED_VERSION, true);
        CustomDialog.myDialog(LIMITED_VERSION_MESSAGE, fullVersionChoice, CHOICES[0], CHOICES[1]);
    }

    /**
     * Called once per start of the free build. It counts the start and, once the island limit has
     * been met, reminds the player of the full version, unless the Like It dialog is showing.
     */
    public static void showNotification() {
        if (!Settings.getInstance().isFree()) {
            return;
        }
        int gamesPlayed = MyPersistence.getInstance().getInt(GAMES_PLAYED) + 1;
        MyPersistence.getInstance().set(GAMES_PLAYED, gamesPlayed);
        if (shouldRemind()) {
            CustomDialog.myDialog("You have played the free version " + gamesPlayed
                    + " times. Get the full version to fly on past island " + ISLAND_LIMIT + ".",
                    fullVersionChoice, CHOICES[0], CHOICES[1]);
        }
    }

    private static boolean shouldRemind() {
        return MyPersistence.getInstance().getBoolean(INVOKED_LIMITED_VERSION)
                && !MyPersistence.getInstance().getBoolean(INVOKED_RECEIVED_FULL_VERSION)
                && !LikeItDialog.wasShownInThisSession();
    }
}
