/*
 * A dialog fragment showing a message and one button; the three public fields must be set before
 * it is shown, since onCreateDialog reads them when the dialog is built.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ErrorDialog extends DialogFragment {
    public String message;
    public String okText;
    public DialogInterface.OnClickListener okListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setMessage(message).setPositiveButton(okText, okListener).create();
    }
}
