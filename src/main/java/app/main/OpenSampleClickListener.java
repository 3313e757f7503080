/*
 * Replaces NewsFragment with a new LanguageFragment in the main content area, adds the change to
 * the back stack and then closes the drawers unless legacy navigation is on.
 */
package app.main;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import my.gov.norlenix.hpt.jkr.R;

public final class OpenSampleClickListener implements View.OnClickListener {
    public final NewsFragment owner;

    @Override
    public final void onClick(View view) {
        LanguageFragment languageFragment = new LanguageFragment();
        FragmentManager fragmentManager = this.owner.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in main_content_area and tags the new one
        // "FRAGMENT_Sample2".
        transaction.replace(R.id.main_content_area, languageFragment, "FRAGMENT_Sample2");
        // The back-stack entry lets the back arrow return from LanguageFragment to the news
        // screen.
        transaction.addToBackStack(null);
        transaction.commit();
        if (!AppSession.useLegacyNav) {
            this.owner.drawerLayout.closeDrawers();
        }
    }

    public OpenSampleClickListener(NewsFragment newsFragment) {
        this.owner = newsFragment;
    }
}
