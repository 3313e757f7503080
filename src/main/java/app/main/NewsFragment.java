package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.m_2;

import activities.HostActivity;

import my.gov.norlenix.hpt.jkr.R;

public class NewsFragment
        extends m_2 {
    public static final int NO_FLAGS;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View rightDrawer;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public void A() {
        this.Q = true;
        HostActivity hostActivity = (HostActivity)this.g();
        this.drawerLayout = g().findViewById(R.id.drawer);
        this.g().findViewById(R.id.leftDrawerContainer);
        this.rightDrawer = this.g().findViewById(R.id.rightDrawerContainer);
        this.toolbar = (Toolbar) this.g().findViewById(R.id.toolbar);
        this.g().setTitle(this.w(R.string.label_news));
        this.drawerLayout.u(1, this.rightDrawer);

        if (!AppSession.useLegacyNav) {
            this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
            this.toolbar.setNavigationOnClickListener(new NewsBackClickListener(this));
        } else {
            this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
            this.toolbar.setNavigationOnClickListener(new NewsBackAltClickListener(this));
        }
    }

    @Override
    public void E(Bundle bundle) {
        super.E(bundle);
    }

    @Override
    public View G(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.page_news, viewGroup, false);

        Button btn1 = view.findViewById(R.id.buttonLanguage);
        btn1.setOnClickListener(new LanguageButtonClickListener(this));

        Button btn2 = view.findViewById(R.id.buttonOpen);
        btn2.setOnClickListener(new OpenSampleClickListener(this));

        TextView txt2 = view.findViewById(R.id.textView);
        return view;
    }

    @Override
    public void N() {
        this.Q = true;
    }

    @Override
    public void Q() {
        this.Q = true;
    }

    @Override
    public void R(Bundle bundle) {
    }

    @Override
    public void S() {
        this.Q = true;
    }

    @Override
    public void T() {
        this.Q = true;
    }
}
