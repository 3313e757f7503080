/*
 * Button handler that swaps the news page into the main content area under the tag FRAGMENT_News;
 * putting the swap on the back stack lets back return to the page it replaced.
 */
package app.main;

import android.view.View;

import my.gov.norlenix.hpt.jkr.R;

public final class TestLanguageClickListener implements View.OnClickListener {
    public final TestPageFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content_area, new NewsFragment(), "FRAGMENT_News").addToBackStack(null).commit();
    }

    public TestLanguageClickListener(TestPageFragment testPageFragment) {
        this.owner = testPageFragment;
    }
}
