/*
 * Toolbar back handler that NewsFragment attaches when AppSession.useLegacyNav is true; it
 * forwards to activity back handling.
 */
package app.main;

import android.view.View;

public final class NewsBackAltClickListener implements View.OnClickListener {
    public final NewsFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.getActivity().onBackPressed();
    }

    public NewsBackAltClickListener(NewsFragment newsFragment) {
        this.owner = newsFragment;
    }
}
