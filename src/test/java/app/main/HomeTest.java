/*
 * Robolectric tests for the splash and host screens, plus helpers the other tests reuse. startHost
 * builds a resumed host with pending work run, settle plays out drawer animations, clickNavigation
 * presses the toolbar's navigation button, and click presses a button inside the current page. The
 * tests cover the splash hand-off, opening and locking drawers, the sample dialog, the storage
 * permission toast and moving between the home, news and language pages.
 */
package app.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activities.HostActivity;
import my.gov.norlenix.hpt.jkr.PAGE_SplashScreen;
import my.gov.norlenix.hpt.jkr.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void resetNavigation() {
        // useLegacyNav is static and outlives a test, so it is put back after each one.
        AppSession.useLegacyNav = false;
    }

    static HostActivity startHost() {
        // setup runs create, start and resume and makes the screen visible; idling the main looper
        // then runs what those steps posted.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return host;
    }

    static void settle(DrawerLayout drawer) {
        // Sixty 16 ms steps give the drawer about 960 ms; computeScroll advances its sliding on
        // each step, since the drawer moves by scroller.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void clickNavigation(HostActivity host) {
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is the toolbar's ImageButton child; with no navigation icon
            // there is none, and nothing is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    static void click(HostActivity host, int id) {
        // Searches the page area, so the id is found in whichever page is showing now.
        host.findViewById(R.id.main_content_area).findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashLoopsItsLogoThenOpensHomeAsTheOnlyActivity() {
        PAGE_SplashScreen splash = Robolectric.buildActivity(PAGE_SplashScreen.class).setup().get();
        AnimatedVectorDrawable logo = (AnimatedVectorDrawable) ((ImageView) ((ViewGroup) splash
                .findViewById(android.R.id.content)).getChildAt(0)).getDrawable();
        // drawn in software, the animation runs on the main thread; when it ends, it starts again
        logo.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        logo.stop();
        // Still running after stop, which shows the callback restarted the animation at its end.
        assertTrue(logo.isRunning());
        // an endless animation never lets Robolectric's looper idle
        logo.clearAnimationCallbacks();
        logo.stop();
        // 1900 ms is short of the 2000 ms delay, so the host must not have started yet; the next
        // 100 ms reaches it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(splash.isFinishing());
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        assertEquals("Home", host.getTitle().toString());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_content_area) instanceof TestPageFragment);
    }

    @Test
    public void navigationIconOpensTheLeftDrawerUnlessLegacy() {
        HostActivity host = startHost();
        DrawerLayout drawer = host.findViewById(R.id.drawer);
        clickNavigation(host);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Set before the second host is built, since the flag takes effect in a newly built host.
        AppSession.useLegacyNav = true;
        host = startHost();
        drawer = host.findViewById(R.id.drawer);
        // With no navigation icon, clickNavigation finds no button, so the drawer stays shut.
        assertNull(((Toolbar) host.findViewById(R.id.toolbar)).getNavigationIcon());
        clickNavigation(host);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void logoutClosesTheLeftDrawerAndOpensTheLockedRightOne() {
        HostActivity host = startHost();
        DrawerLayout drawer = host.findViewById(R.id.drawer);
        // The right drawer starts locked closed; the lock stops the user opening it, yet logout
        // opens it from code.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));
        clickNavigation(host);
        settle(drawer);

        // clickMenuItem returns true when the item was found and its selection handled.
        assertTrue(shadowOf(host).clickMenuItem(R.id.action_logout));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void dialogButtonShowsADialogThatItsButtonCloses() {
        HostActivity host = startHost();
        click(host, R.id.buttonDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing OK must close the dialog; the looper is idled so the dismissal takes effect.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedStorageShowsTheToast() {
        HostActivity host = startHost();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The host asks for storage write access on start, as its first requested permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Feeds a refusal back through the request code the host used.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage"));
    }

    @Test
    public void homeOpensNewsWhichOpensLanguageAndGoesBack() {
        HostActivity host = startHost();
        // buttonLanguage and buttonOpen lead to different pages on each page: home goes to news,
        // news goes to language, navigation on the language page goes back to news, and
        // buttonLanguage on news goes back home.
        click(host, R.id.buttonLanguage);
        assertEquals("News", host.getTitle().toString());
        click(host, R.id.buttonOpen);
        assertEquals("Language", host.getTitle().toString());
        clickNavigation(host);
        assertEquals("News", host.getTitle().toString());
        click(host, R.id.buttonLanguage);
        assertEquals("Home", host.getTitle().toString());

        // With legacy navigation the navigation press still returns from news to home, and the
        // home page's dialog button is visible again.
        AppSession.useLegacyNav = true;
        click(host, R.id.buttonLanguage);
        clickNavigation(host);
        assertEquals("Home", host.getTitle().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.buttonDialog).getVisibility());
    }
}
