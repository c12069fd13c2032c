package com.elvefen.tnbr;

import android.content.Context;

/**
 * Holds the app-wide Context: the current Activity, which ViewManagementActivity hands over first
 * thing in onCreate. Dialogs are built on it, so it must be an Activity.
 */
public final class Shared {

    private static Context context;

    private Shared() {
    }

    public static void context(Context context) {
        Shared.context = context;
    }

    public static Context context() {
        return context;
    }
}
