/*
 * Decides when to ask the player to rate the game, from counters kept in MyPersistence. Each game
 * start adds one to a stored count. When invoke finds the count at four or more and no stored
 * shown flag, it sets the count back to zero and shows a three-choice dialog. "Like It" and
 * "Dismiss" set the stored flag, so the dialog never comes back. "Later" only cancels, so it comes
 * back after four more starts.
 */
package com.elvefen.tnbr.view.dialog;

import android.content.DialogInterface;

import com.elvefen.tnbr.MyPersistence;
import com.elvefen.tnbr.view.activity.MainActivity;

public class LikeItDialog {

    public static final String GAMES_START = "gamesStart";

    private static LikeItDialog instance;

    private static final int MAX_GAME_STARTED_BEFORE_LIKE_IT = 4;

    private static final String MESSAGE = "We see that you like \"Tiny Bird\" game. Please rate  our game.";

    private static final String[] CHOICES = {"Like It", "Later", "Dismiss"};

    private static final DialogInterface.OnClickListener likeItChoice = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            setWasShown(true);
            MainActivity.getInstance().likeIt();
        }
    };

    private static final DialogInterface.OnClickListener laterChoice = CustomDialog.CANCEL_DIALOG;

    private static final DialogInterface.OnClickListener dismissChoice = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            setWasShown(true);
        }
    };

    /**
     * Lives only in memory. Each invoke clears it and sets it only when that call showed the
     * dialog.
     */
    private static boolean wasShownInThisSession = false;

    public static final String LIKE_IT_DIALOG_SHOWN = "likeItDialogShown";

    public static void invoke() {
        wasShownInThisSession = false;
        // For example, after four calls to incGameStartAmt the count is 4, and the dialog shows if
        // the flag is unset. It then shows again only once four more starts have been counted.
        if (shouldShow()) {
            wasShownInThisSession = true;
            // The count is reset before the user chooses, so "Later" restarts the countdown from
            // zero.
            resetGameStartAmt();
            CustomDialog.show(MESSAGE, CHOICES[0], likeItChoice, CHOICES[1], laterChoice, CHOICES[2], dismissChoice);
        }
    }

    private static boolean shouldShow() {
        boolean wasShown = wasShown();
        return MyPersistence.getInstance().getInt(GAMES_START) >= MAX_GAME_STARTED_BEFORE_LIKE_IT && !wasShown;
    }

    private static boolean wasShown() {
        return MyPersistence.getInstance().getBoolean(LIKE_IT_DIALOG_SHOWN);
    }

    public static void incGameStartAmt() {
        MyPersistence.getInstance().set(GAMES_START, MyPersistence.getInstance().getInt(GAMES_START) + 1);
    }

    private static void resetGameStartAmt() {
        MyPersistence.getInstance().set(GAMES_START, 0);
    }

    private static void setWasShown(boolean wasShown) {
        MyPersistence.getInstance().set(LIKE_IT_DIALOG_SHOWN, wasShown);
    }

    /**
     * Lazily creates the instance without locking. The class keeps all of its state in statics.
     */
    public static LikeItDialog getInstance() {
        if (instance == null) {
            instance = new LikeItDialog();
        }
        return instance;
    }

    public static boolean wasShownInThisSession() {
        return wasShownInThisSession;
    }
}
