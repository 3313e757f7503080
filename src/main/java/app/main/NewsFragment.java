/*
 * Shows the news screen inside the host activity. onCreateView inflates page_news, wires
 * buttonLanguage to back navigation and wires buttonOpen to open LanguageFragment on the back
 * stack. onActivityCreated takes the activity's drawer, right drawer and toolbar, sets the news
 * title, locks the right drawer closed and installs a back arrow. OpenSampleClickListener closes
 * drawers through drawerLayout, so it relies on onActivityCreated having run first.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import activities.HostActivity;

import my.gov.norlenix.hpt.jkr.R;

public class NewsFragment
        extends Fragment {
    /**
     * Always 0, assigned in the static initializer below.
     */
    public static final int NO_FLAGS;
    /**
     * Activity-owned views, null until onActivityCreated finds them by id.
     */
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View rightDrawer;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The cast throws ClassCastException unless the host is a HostActivity.
        HostActivity hostActivity = (HostActivity)this.getActivity();
        this.drawerLayout = getActivity().findViewById(R.id.drawer);
        this.rightDrawer = this.getActivity().findViewById(R.id.rightDrawerContainer);
        this.toolbar = this.getActivity().findViewById(R.id.toolbar);
        this.getActivity().setTitle(this.getString(R.string.label_news));
        // Keeps the right drawer from being swiped open on this screen.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, this.rightDrawer);

        // The icon is the same in both modes; only the listener class differs.
        if (!AppSession.useLegacyNav) {
            this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
            this.toolbar.setNavigationOnClickListener(new NewsBackClickListener(this));
        } else {
            this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
            this.toolbar.setNavigationOnClickListener(new NewsBackAltClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.page_news, viewGroup, false);

        Button btn1 = view.findViewById(R.id.buttonLanguage);
        // Despite the button's id, this handler only navigates back.
        btn1.setOnClickListener(new LanguageButtonClickListener(this));

        Button btn2 = view.findViewById(R.id.buttonOpen);
        btn2.setOnClickListener(new OpenSampleClickListener(this));

        TextView txt2 = view.findViewById(R.id.textView);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
