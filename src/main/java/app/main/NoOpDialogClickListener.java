/*
 * Dialog button handler for TestPageFragment: a click only checks that the owner reference is
 * non-null, which throws NullPointerException if it is null, and otherwise does nothing.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class NoOpDialogClickListener
        implements DialogInterface.OnClickListener {
    public final TestPageFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(this.owner);
    }

    public NoOpDialogClickListener(TestPageFragment object) {
        this.owner = object;
    }
}
