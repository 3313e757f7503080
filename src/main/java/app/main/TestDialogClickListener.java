/*
 * Button handler that shows a plain message dialog with one OK button; the owning fragment must be
 * attached, since the dialog is built on its activity.
 */
package app.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class TestDialogClickListener implements View.OnClickListener {
    public final TestPageFragment owner;

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.owner.getActivity()).setMessage("This is a dialog")
                .setPositiveButton("OK", new NoOpDialogClickListener(this.owner)).show();
    }

    public TestDialogClickListener(TestPageFragment testPageFragment) {
        this.owner = testPageFragment;
    }
}
