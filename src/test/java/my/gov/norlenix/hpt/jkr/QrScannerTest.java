/*
 * Drives the camera QR scanner activity under Robolectric. The open helper starts the activity
 * with or without the camera permission and flushes the main looper. The frame helper draws text
 * as a QR code into a preview buffer, which the shadow camera then hands to the activity's preview
 * callback. The tests check four things: a readable code opens the web page activity, an
 * unreadable one only shows a toast, pausing releases the camera, and a refused permission leads
 * either to a second request or to leaving.
 */
package my.gov.norlenix.hpt.jkr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrScannerTest {
    /**
     * The permission has to be granted before the activity is built, because the tests expect
     * setup alone to either open the camera or ask for the permission.
     */
    static PAGE_QRScanner open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        PAGE_QRScanner scanner = Robolectric.buildActivity(PAGE_QRScanner.class).setup().get();
        // Runs tasks posted to the main looper during setup, so the camera field and any
        // permission request are in place before the caller looks at them.
        shadowOf(getMainLooper()).idle();
        return scanner;
    }

    // A camera preview frame (its luminance plane) showing a QR code of the text
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at exactly the preview size, so each matrix cell maps to one luminance
        // byte.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // The buffer has YUV 4:2:0 length, width*height*3/2, so a 640x480 preview gives 460800
        // bytes. Only the first width*height luminance bytes are written, dark modules as 0 and
        // light ones as 255, and the chroma bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedCodeOpensItsUrlWithTheAuthQuery() throws Exception {
        PAGE_QRScanner scanner = open(true);
        Camera camera = scanner.camera;
        // An all-zero frame holds no code, so nothing may start. getNextStartedActivity also takes
        // the intent off the queue, so the intent read further down comes from the next frame.
        shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width * camera.getParameters().getPreviewSize().height * 3 / 2]);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The toast shows the scanned text unchanged, while the opened URL has the &amp; entity
        // turned into & and an auth token query parameter appended.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://events.example/a?x=1&amp;y=2"));
        assertEquals("https://events.example/a?x=1&amp;y=2", ShadowToast.getTextOfLatestToast());
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PAGE_Webview.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("paramURL").startsWith("https://events.example/a?x=1&y=2&__BS_AUTH_TOKEN__="));

        // Blank text still encodes a valid code, but the test expects it to be rejected with a
        // toast and no page.
        shadowOf(camera).invokePreviewCallback(frame(camera, "   "));
        assertEquals("Unable to read QR Code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // Pausing must release the camera and clear the field.
        scanner.onPause();
        assertNull(scanner.camera);
    }

    @Test
    public void aRefusedCameraAsksAgainOrLeaves() {
        PAGE_QRScanner scanner = open(false);
        assertNull(scanner.camera);
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // After the first denial a dialog appears, and its positive button requests the permission
        // again with a new request object. After the second denial, the negative button shows a
        // toast and finishes the activity.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(scanner).getLastRequestedPermission();
        assertNotSame(request, again);

        scanner.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, denied);
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("The permissions were denied", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }
}
