/*
 * Shows alert dialogs with one, two or three buttons on the main activity's UI thread, through one
 * static builder that is set up for each call. The simple variants fill in default Yes/No texts
 * and a listener that only cancels the dialog.
 */
package com.elvefen.tnbr.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.view.activity.MainActivity;

public class CustomDialog {

    private static final String YES = "Yes";
    private static final String NO = "No";
    public static final DialogInterface.OnClickListener CANCEL_DIALOG = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };
    /**
     * Built when the class loads, with whatever context Shared holds at that moment. It must be
     * set before the class is first used. Because the builder is never cancelable, back and
     * outside taps do not close these dialogs.
     */
    private static final AlertDialog.Builder builder = new AlertDialog.Builder(Shared.context());

    static {
        builder.setCancelable(false);
    }

    public static void show (final CharSequence message,
                            final CharSequence yesText, final DialogInterface.OnClickListener yesListener,
                            final CharSequence neutralText, final DialogInterface.OnClickListener neutralListener,
                            final CharSequence noText, final DialogInterface.OnClickListener noListener) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                // A null button text leaves that button out. This is how the one- and two-button
                // variants are made. Set here, so each queued show has its own message and buttons.
                builder.setMessage(message).
                        setPositiveButton(yesText, yesListener).
                        setNeutralButton(neutralText, neutralListener).
                        setNegativeButton(noText, noListener);
                // Any exception from show is swallowed, so a failed dialog is silently not shown.
                try {
                    builder.show();
                } catch (Exception e) {
                }
            }
        });
    }

    public static void show(final CharSequence message) {
        show(message, CustomDialog.YES, CANCEL_DIALOG, null, null, null, null);
    }

    public static void yesNoDialog(CharSequence message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        show(message, YES, yesListener, null, null, NO, noListener);
    }

    public static void yesNoDialog(CharSequence message, DialogInterface.OnClickListener yesListener) {
        yesNoDialog(message, yesListener, CANCEL_DIALOG);
    }

    /**
     * The caller's texts label the two buttons; the negative one just cancels.
     */
    public static void myDialog(CharSequence message, DialogInterface.OnClickListener yesListener, CharSequence yesText, CharSequence noText) {
        show(message, yesText, yesListener, null, null, noText, CANCEL_DIALOG);
    }

}
