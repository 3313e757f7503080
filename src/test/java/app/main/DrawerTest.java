/*
 * Robolectric test of the host's left drawer: with an auth token stored, it opens the drawer from
 * the toolbar, clicks entries and checks the screens they start.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activities.HostActivity;
import my.gov.norlenix.hpt.jkr.PAGE_QRScanner;
import my.gov.norlenix.hpt.jkr.PAGE_Webview;
import my.gov.norlenix.hpt.jkr.R;
import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void portalPagesOpenInTheWebPageByGroupAndTheScannerOpens() {
        // commit writes at once, so the token is in place before the host builds any URL.
        SYSTEM_Global.preferences.edit().putString("auth_token", "tok").commit();
        HostActivity host = HomeTest.startHost();
        DrawerLayout drawer = host.findViewById(R.id.drawer);
        ListView entries = host.findViewById(R.id.leftDrawerContainer);
        HomeTest.clickNavigation(host);
        HomeTest.settle(drawer);
        // Drops anything started while the host was set up, so the next started activity is the
        // one the click started.
        shadowOf(host).clearNextStartedActivities();

        // Position 2 pairs with the third page key; the test expects the drawer closed and the web
        // page screen with that title and a URL carrying the token.
        entries.performItemClick(null, 2, 0);
        HomeTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PAGE_Webview.class.getName(), page.getComponent().getClassName());
        assertEquals("News feed", page.getStringExtra("paramPageTitle"));
        assertTrue(page.getStringExtra("paramURL").startsWith(
                "https://events.example/portal/modules/web/pages.php?mod=news_feed&__BS_AUTH_TOKEN__=tok&"));

        // The expected address for position 0 differs once this preference is set, so the URL is
        // looked up on every click.
        SYSTEM_Global.preferences.edit().putString("user_group_name", "traning").commit();
        entries.performItemClick(null, 0, 0);
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("paramURL").startsWith(
                "https://203.0.113.10/projects/dynamicweb/portal/modules/event/login.php?__BS_AUTH_TOKEN__=tok&"));

        // The last entry has no page key and opens the scanner.
        entries.performItemClick(null, entries.getCount() - 1, 0);
        assertEquals(PAGE_QRScanner.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
