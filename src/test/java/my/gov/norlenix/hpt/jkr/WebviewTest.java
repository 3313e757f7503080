/*
 * Tests the web page activity under Robolectric through its shadow WebView: permission requests,
 * page loading, refresh, outside links, the file chooser, web permission prompts, touches, and
 * downloads served by a local mock HTTP server. The open helper builds the activity with a start
 * URL and title. waitFor polls while idling the main looper, so results posted by background
 * download work become visible. Each test gets its own server, which is shut down afterwards.
 */
package my.gov.norlenix.hpt.jkr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.ErrorDialog;
import dialog.ProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Granting both permissions before setup lets the activity set up its WebView at once; without
     * them it requests them instead.
     */
    static PAGE_Webview open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Intent intent = new Intent().putExtra("paramURL", "https://events.example/start").putExtra("paramPageTitle", "Start");
        PAGE_Webview page = Robolectric.buildActivity(PAGE_Webview.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, idling the main looper
     * after each sleep so callbacks posted from other threads run. The final assertion fails the
     * test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void asksForMissingPermissionsAndSetsUpOnlyWhenGranted() {
        PAGE_Webview page = open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The request lists the camera before audio, and the result array below follows that
        // order, so its second entry denies audio.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        // With any permission denied, no WebView is created.
        assertNull(page.webView);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button of the dialog shown after the denial asks again with a new request.
        ShadowActivity.PermissionsRequest again = shadowOf(page).getLastRequestedPermission();
        assertNotSame(request, again);
        page.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        // Only once both permissions are granted is the WebView set up and the start URL loaded.
        assertEquals("https://events.example/start", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void loadsThePageRefreshesTheLastOneAndSendsOtherLinksOut() throws Exception {
        PAGE_Webview page = open(true);
        assertEquals("Start", page.getTitle().toString());
        assertFalse(page.webView.getSettings().getAllowFileAccess());
        assertFalse(page.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(page.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // Starting a page shows a progress dialog fragment tagged PROGRESS, and finishing the page
        // removes it. The idling is needed because fragment transactions are committed through the
        // main looper.
        client.onPageStarted(page.webView, "https://events.example/next", null);
        shadowOf(getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) page.getSupportFragmentManager().findFragmentByTag("PROGRESS");
        assertEquals("Loading…", progress.message);
        client.onPageFinished(page.webView, "https://events.example/next");
        shadowOf(getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("PROGRESS"));

        // Returning false leaves web URLs to the WebView and records the URL as the page to
        // refresh, which the menu refresh then loads.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://events.example/next"));
        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_refresh));
        assertEquals("https://events.example/next", shadowOf(page.webView).getLastLoadedUrl());
        // SwipeRefreshLayout has no getter for its listener, so the test reads the private field
        // by reflection and fires the refresh a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefreshLayout)).onRefresh();
        // The menu and the swipe together are expected to produce two reload calls.
        assertEquals(2, shadowOf(page.webView).getReloadInvocations());

        // Drops earlier queued intents, so the next one read is the dial intent.
        shadowOf(page).clearNextStartedActivities();
        // A non-web scheme is taken over and handed to another app through ACTION_VIEW, and
        // pageUrl stays at the last web page.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:+60312345678"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse("tel:+60312345678"), call.getData());
        assertEquals("https://events.example/next", page.pageUrl);
    }

    @Test
    public void fileChooserResultPagePermissionsAndTouch() {
        PAGE_Webview page = open(true);
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        chrome.onShowFileChooser(page.webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser is started for a result with request code 10000. Feeding that code back with
        // RESULT_OK and a data URI must give the page's callback a one-element array.
        assertEquals(10000, shadowOf(page).getNextStartedActivityForResult().requestCode);
        page.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://files/1")}, chosen.get(0));

        List<String[]> granted = new ArrayList<>();
        // Records each decision: grant adds the granted resources, deny adds an empty array.
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://events.example/"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources); }
            public void deny() { granted.add(new String[0]); }
        };
        // The first prompt is refused and the second accepted. The size check confirms that
        // nothing is decided before a button is clicked.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
        for (int i = 0; i < buttons.length; i++) {
            chrome.onPermissionRequest(request);
            assertEquals(i, granted.size());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertArrayEquals(new String[0], granted.get(0));
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, granted.get(1));

        // A touch down at (1, 1). The clock is then moved forward 500 ms, so a delayed task posted
        // by the touch can run before the toast is checked.
        page.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("WebView clicked", ShadowToast.getTextOfLatestToast());
    }

    private void download(PAGE_Webview page, String path, String contentDisposition, String mimeType) {
        // The content length of 3 matches the three-byte bodies the tests enqueue.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(server.url(path).toString(), "test", contentDisposition, mimeType, 3);
    }

    @Test
    public void downloadsIntoTheDownloadsFolderAndOpensThroughTheFileProvider() throws Exception {
        // The server returns responses in the order they are enqueued, so the PDF download gets
        // the first body and the text download gets the second.
        server.enqueue(new MockResponse().setBody("pdf"));
        server.enqueue(new MockResponse().setBody("txt"));
        PAGE_Webview page = open(true);
        File downloads = page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        download(page, "/files/report", "attachment; filename=\"report.pdf\"", "application/pdf");
        // The file name comes from the Content-Disposition header, and the file lands in the app's
        // external downloads folder. It is then opened through a FileProvider content URI carrying
        // the given MIME type.
        waitFor(() -> new File(downloads, "report.pdf").exists() && shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse("content://my.gov.norlenix.hpt.jkr.fileprovider/downloads/report.pdf"), open.getData());
        assertEquals("application/pdf", open.getType());
        assertEquals("pdf", new String(Files.readAllBytes(new File(downloads, "report.pdf").toPath())));
        // Waits for the LOADING dialog to go away before the next download starts.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("LOADING") == null);

        // Here the header name is made only of parent-directory segments. The test expects the
        // body to be saved inside the downloads folder under the URL's last path segment,
        // data.txt.
        download(page, "/files/data.txt", "attachment; filename=\"../../escape.txt\"", "text/plain");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("txt", new String(Files.readAllBytes(new File(downloads, "data.txt").toPath())));
    }

    /**
     * Collects the message of every ErrorDialog fragment currently held, in fragment manager
     * order.
     */
    private static List<String> errorMessages(PAGE_Webview page) {
        List<String> messages = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorDialog) {
                messages.add(((ErrorDialog) fragment).message);
            }
        }
        return messages;
    }

    @Test
    public void eachFailedDownloadShowsItsOneMessage() throws Exception {
        PAGE_Webview page = open(true);
        List<String> expected = List.of("The file was not found.", "The server had an internal error.", "An unknown error occurred.");
        // Each status has its own message, and 418 gets the generic unknown-error text.
        int[] codes = {404, 500, 418};
        for (int i = 0; i < codes.length; i++) {
            // A copy of i that the lambda can capture, since the loop variable itself changes.
            int shown = i + 1;
            server.enqueue(new MockResponse().setResponseCode(codes[i]));
            download(page, "/files/missing.pdf", null, "application/pdf");
            waitFor(() -> errorMessages(page).size() >= shown);
            // a second message would follow the first at once
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            // Earlier dialogs stay open, so the list grows by one per failure. After the second
            // failure it must be exactly the not-found message followed by the internal-error
            // message, with no duplicate.
            assertEquals(expected.subList(0, shown), errorMessages(page));
        }
    }
}
