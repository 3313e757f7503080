/*
 * A dialog fragment wrapping the platform spinner dialog; message must be set before showing, as
 * it is read only when the dialog is built.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialog extends DialogFragment {
    public String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(requireActivity());
        dialog.setMessage(message);
        return dialog;
    }
}
