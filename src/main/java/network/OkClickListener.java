/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package network;

import android.content.DialogInterface;

public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
