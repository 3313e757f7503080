/*
 * Dialog button handler that asks again for the scanner's camera permission through the launcher
 * the scanner screen registered, so the answer comes back to the callback registered with it.
 */
package app.main;

import android.content.DialogInterface;

import permission.PermissionHelper;

public final class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    public final CameraPermissionCallback owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.scanner.permissionLauncher.launch(PermissionHelper.permissions);
    }

    public PermissionRetryClickListener(CameraPermissionCallback cameraPermissionCallback) {
        this.owner = cameraPermissionCallback;
    }
}
