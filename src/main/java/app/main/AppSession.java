/*
 * Holds a static navigation-style switch read by the fragments and listeners, and builds a query
 * string from the stored auth and notification tokens, the OS release and fixed app values.
 */
package app.main;

import android.os.Build;

import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

public final class AppSession {
    public static boolean useLegacyNav = false;

    public static String buildAuthQuery() {
        try {
            return "__BS_AUTH_TOKEN__=" + SYSTEM_Global.getAuthToken()
            + "&__BS_NOTIFICATION_TOKEN__=" + SYSTEM_Global.getNotificationToken()
            + "&__BS_DEVICE_OS__=android&__BS_DEVICE_OS_VERSION__=" + Build.VERSION.RELEASE
            + "&__BS_APP_VERSION__=1.0.0&__BS_APP_ID__=com.example.eventapp";
        }

        catch (Exception exception) {
            // An exception from either token getter yields an empty query rather than a partial
            // one.
            return "";
        }
    }
}
