/*
 * Application class holding the app-wide preferences. onCreate opens them before any screen
 * exists. The static accessors read and write the auth token, the notification token, the chosen
 * language and a flag marking a language change. localize builds the context each screen runs in
 * from the stored language.
 */
package my.gov.norlenix.hpt.jkr;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class SYSTEM_Global extends Application {
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static accessors below depend on this; none may run before the application's
        // onCreate.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public static String getAuthToken() {
        return preferences.getString("auth_token", "");
    }

    public static String getNotificationToken() {
        return preferences.getString("notification_token", "");
    }

    public static String getLanguage() {
        return preferences.getString("language", "en");
    }

    public static void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public static boolean isLanguageChanged() {
        return preferences.getBoolean("language_changed", false);
    }

    public static void setLanguageChanged(boolean changed) {
        preferences.edit().putBoolean("language_changed", changed).apply();
    }

    // The context a screen runs in: the app's resources in the chosen language
    public static Context localize(Context base) {
        // Copies the configuration so the base context's own is left as it was.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(getLanguage()));
        return base.createConfigurationContext(configuration);
    }
}
