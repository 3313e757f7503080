/*
 * Handles the result of a multi-permission request made for the QR scanner page. When every
 * permission is granted it starts the scanner. Otherwise it shows a rationale dialog that lists
 * the requested permissions and attaches PermissionRetryClickListener and ScannerExitClickListener
 * as its two handlers.
 */
package app.main;

import android.util.Log;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import my.gov.norlenix.hpt.jkr.PAGE_QRScanner;

import permission.PermissionHelper;

public final class CameraPermissionCallback implements ActivityResultCallback {
    /**
     * Scanner page that this callback acts on; both dialog listeners reach it through this field.
     */
    public final PAGE_QRScanner scanner;

    @Override
    public final void onActivityResult(Object object) {
        // The result maps each permission name to a Boolean granted flag, so {CAMERA=false} takes
        // the dialog path and {CAMERA=true} starts scanning.
        Map map = (Map) object;
        Log.e("isGranted", "" + map);
        // Any denied permission shows the dialog; otherwise scanning starts
        if (map.containsValue(Boolean.FALSE)) {
            PermissionHelper dialogHelper = new PermissionHelper(this.scanner);
            PermissionRetryClickListener retryListener = new PermissionRetryClickListener(this);
            ScannerExitClickListener scannerExitClickListener = new ScannerExitClickListener(this);
            PermissionHelper permissionHelper = new PermissionHelper(this.scanner);
            dialogHelper.showRationaleDialog(retryListener, scannerExitClickListener,
                    permissionHelper.buildMessage(PermissionHelper.permissions));
            return;
        }
        this.scanner.startScanner();
    }

    public CameraPermissionCallback(PAGE_QRScanner pageQrScanner) {
        this.scanner = pageQrScanner;
    }
}
