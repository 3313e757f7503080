package app.main;

import android.view.View;

import my.gov.norlenix.hpt.jkr.R;

public final class OpenSampleClickListener implements View.OnClickListener {
    public final NewsFragment owner;

    @Override
    public final void onClick(View view) {
        LanguageFragment languageFragment = new LanguageFragment();
        androidx.fragment.app.a0_2 fragmentManager = this.owner.g().r();
        androidx.fragment.app.a_2 b = new androidx.fragment.app.a_2(fragmentManager);
        b.f(R.id.main_content_area, languageFragment, "FRAGMENT_Sample2");
        b.c();
        b.h();
        if (!AppSession.useLegacyNav) {
            this.owner.drawerLayout.b();
        }
    }

    public OpenSampleClickListener(NewsFragment newsFragment) {
        this.owner = newsFragment;
    }
}
