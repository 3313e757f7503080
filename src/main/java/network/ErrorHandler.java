/*
 * Shows an error dialog over a given activity. The dialog's message, localized OK text and a
 * dismissing OK listener are set on the calling thread, and only the show is posted to the main
 * thread.
 */
package network;

import androidx.fragment.app.FragmentActivity;

import dialog.ErrorDialog;
import my.gov.norlenix.hpt.jkr.R;

public class ErrorHandler {
    private final FragmentActivity activity;

    public ErrorHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    // Callable from any thread: the dialog is shown on the main one
    public void showError(String message) {
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.message = message;
        errorDialog.okText = activity.getString(R.string.SYSTEM_OK);
        errorDialog.okListener = new OkClickListener();
        activity.runOnUiThread(() -> errorDialog.show(activity.getSupportFragmentManager(), "ErrorHelper"));
    }
}
