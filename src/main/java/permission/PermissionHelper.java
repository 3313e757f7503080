/*
 * Checks runtime permissions against an activity and explains the missing ones.
 * getMissingPermissions keeps the ungranted names in input order, and buildMessage lists their
 * short names. requestPermissions shows a dialog whose two buttons call back into the page's
 * rationale or denied listener. notifyDenied shows a long toast.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    // What the web page's camera and audio capture need
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    // What the QR scanner needs
    public static final String[] permissions = {Manifest.permission.CAMERA};

    public interface PermissionRationaleListener {
        void shouldHavePermissions();
    }

    public interface PermissionDeniedListener {
        void permissionDenied();
    }

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions(String[] wanted) {
        // True for an empty array, since nothing is then missing.
        return getMissingPermissions(wanted).length == 0;
    }

    public String[] getMissingPermissions(String[] wanted) {
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            // Each name is checked on its own, so a mix of granted and denied permissions gives
            // only the denied ones.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public String buildMessage(String[] missing) {
        StringBuilder message = new StringBuilder("This screen needs these permissions to work:");
        for (String permission : missing) {
            // Keeps the text after the last dot, e.g. android.permission.CAMERA becomes CAMERA; a
            // name with no dot stays whole, as lastIndexOf gives -1 and substring then starts at
            // 0.
            message.append("\n- ").append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return message.toString();
    }

    public void showRationaleDialog(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener exitListener, String message) {
        // Not cancelable, so back or a tap outside cannot close it; the user must pick Retry or
        // Exit.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("Retry", retryListener).setNegativeButton("Exit", exitListener).show();
    }

    // Explains the missing permissions; retry asks for them again, exit tells the page they were denied
    public void requestPermissions(PermissionRationaleListener rationaleListener, PermissionDeniedListener deniedListener, String[] missing) {
        showRationaleDialog((dialog, which) -> rationaleListener.shouldHavePermissions(),
                (dialog, which) -> deniedListener.permissionDenied(), buildMessage(missing));
    }

    public void notifyDenied() {
        Toast.makeText(activity, "The permissions were denied", Toast.LENGTH_LONG).show();
    }
}
