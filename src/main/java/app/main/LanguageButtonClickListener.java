/*
 * Attached to NewsFragment's buttonLanguage. A tap only forwards to the host activity's back
 * handling and opens no language screen.
 */
package app.main;

import android.view.View;

public final class LanguageButtonClickListener implements View.OnClickListener {
    public final NewsFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.getActivity().onBackPressed();
    }

    public LanguageButtonClickListener(NewsFragment newsFragment) {
        this.owner = newsFragment;
    }
}
