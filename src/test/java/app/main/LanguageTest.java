/*
 * Robolectric tests of the language page: choosing Malay stores it, restarts through the splash
 * and shows localized titles, choosing English switches back, and choosing the language already in
 * use does nothing.
 */
package app.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activities.HostActivity;
import my.gov.norlenix.hpt.jkr.PAGE_SplashScreen;
import my.gov.norlenix.hpt.jkr.R;
import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Goes home, then news, then language, and clears what was started on the way so each test
     * sees only its own restarts.
     */
    static HostActivity openLanguagePage() {
        HostActivity host = HomeTest.startHost();
        HomeTest.click(host, R.id.buttonLanguage);
        HomeTest.click(host, R.id.buttonOpen);
        assertEquals("Language", host.getTitle().toString());
        shadowOf(host).clearNextStartedActivities();
        return host;
    }

    @Test
    public void malayIsStoredAndTheRestartedAppShowsIt() {
        HostActivity host = openLanguagePage();
        // On the language page buttonOpen picks Malay and buttonLanguage picks English.
        HomeTest.click(host, R.id.buttonOpen);
        assertEquals("ms", SYSTEM_Global.getLanguage());
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(PAGE_SplashScreen.class.getName(), restart.getComponent().getClassName());
        // Only CLEAR_TOP, unlike the splash's own hand-off to the host.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());

        // after a language change the splash goes straight on
        PAGE_SplashScreen splash = Robolectric.buildActivity(PAGE_SplashScreen.class, restart).setup().get();
        // idle runs only what is due now, so the host starting here shows the splash used no
        // delay.
        shadowOf(getMainLooper()).idle();
        Intent toHost = shadowOf(splash).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), toHost.getComponent().getClassName());
        HostActivity restarted = Robolectric.buildActivity(HostActivity.class, toHost).setup().get();
        // The host title now comes from the Malay resources.
        assertEquals("Utama", restarted.getTitle().toString());

        HomeTest.click(restarted, R.id.buttonLanguage);
        HomeTest.click(restarted, R.id.buttonOpen);
        shadowOf(restarted).clearNextStartedActivities();
        // Switching back to English again restarts through the splash.
        HomeTest.click(restarted, R.id.buttonLanguage);
        assertEquals("en", SYSTEM_Global.getLanguage());
        assertEquals(PAGE_SplashScreen.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLanguageInUseChangesNothing() {
        HostActivity host = openLanguagePage();
        HomeTest.click(host, R.id.buttonLanguage);
        // Nothing is started and the page stays, since English is already stored.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("Language", host.getTitle().toString());
    }
}
