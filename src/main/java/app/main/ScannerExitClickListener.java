/*
 * Exit button handler for the camera permission rationale dialog. It reports the denial through a
 * new PermissionHelper for the scanner page, then leaves that page through its back handling.
 */
package app.main;

import android.content.DialogInterface;

import permission.PermissionHelper;

public final class ScannerExitClickListener implements DialogInterface.OnClickListener {
    public final CameraPermissionCallback owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        new PermissionHelper(this.owner.scanner).notifyDenied();
        this.owner.scanner.onBackPressed();
    }

    public ScannerExitClickListener(CameraPermissionCallback cameraPermissionCallback) {
        this.owner = cameraPermissionCallback;
    }
}
