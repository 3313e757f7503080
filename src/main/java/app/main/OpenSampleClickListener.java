package app.main;

import android.view.View;

import my.gov.norlenix.hpt.jkr.R;

public final class OpenSampleClickListener implements View.OnClickListener {
    public final NewsFragment owner;

    @Override
    public final void onClick(View view) {
        LanguageFragment languageFragment = new LanguageFragment();
        androidx.fragment.app.FragmentManager fragmentManager = this.owner.getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content_area, languageFragment, "FRAGMENT_Sample2");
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
