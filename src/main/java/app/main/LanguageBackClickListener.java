/*
 * Toolbar back handler that LanguageFragment attaches when AppSession.useLegacyNav is false; it
 * forwards the tap to the host activity's back handling.
 */
package app.main;

import android.view.View;

public final class LanguageBackClickListener implements View.OnClickListener {
    public final LanguageFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.getActivity().onBackPressed();
    }

    public LanguageBackClickListener(LanguageFragment languageFragment) {
        this.owner = languageFragment;
    }
}
