/*
 * Chooses the free or the paid settings object from the package name of the running app, and
 * exposes both. PACKAGE, IS_FREE and the static block depend on each other in that textual order.
 * PACKAGE needs MainActivity's instance to exist when this class first loads.
 */
package com.elvefen.tnbr;

import com.elvefen.tnbr.settings.FreeSettings;
import com.elvefen.tnbr.settings.PaidSettings;
import com.elvefen.tnbr.settings.iSettings;
import com.elvefen.tnbr.view.activity.MainActivity;

public class Settings {
    public static final String PAID_VERSION_PACKAGE_NAME = "com.elvefen.tnbr";

    public static final String MARKET_LINK_PAID_VERSION = "market://details?id=" + PAID_VERSION_PACKAGE_NAME;

    public static final String MILLENIAL_BANNER_APP_ID = "YOUR_MILLENNIAL_APP_ID";

    private static final String PACKAGE = MainActivity.getInstance().getPackageName();

    public static final boolean IS_TEST_MODE = false;

    /**
     * Any package name other than PAID_VERSION_PACKAGE_NAME counts as the free build.
     */
    private static final boolean IS_FREE = !PACKAGE.equals(PAID_VERSION_PACKAGE_NAME);

    private static iSettings settings;

    static {
        if (IS_FREE) {
            settings = new FreeSettings();
        } else {
            settings = new PaidSettings();
        }
    }

    public static boolean isBannerEnabled() {
        return true;
    }

    public static iSettings getInstance() {
        return settings;
    }

    public static String getPackageName() {
        return PACKAGE;
    }
}
