package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.m_2;

import activities.HostActivity;

import my.gov.norlenix.hpt.jkr.R;

public class TestPageFragment
        extends m_2 {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View leftDrawer;
    public View rightDrawer;
    public int drawerState = 0;

    @Override
    public void A() {
        this.Q = true;
        HostActivity hostActivity = (HostActivity)this.g();
        this.drawerLayout = (DrawerLayout)this.g().findViewById(R.id.drawer);
        this.leftDrawer = this.g().findViewById(R.id.leftDrawerContainer);
        this.rightDrawer = this.g().findViewById(R.id.rightDrawerContainer);
        this.toolbar = (Toolbar)this.g().findViewById(R.id.toolbar);
        this.g().setTitle(this.w(R.string.label_home));
        if (!AppSession.useLegacyNav) {
            this.toolbar.setNavigationIcon(R.drawable.ic_drawer);
            this.toolbar.setNavigationOnClickListener(new DrawerNavigationClickListener(this));
        } else {
            this.toolbar.setNavigationIcon(null);
            this.toolbar.setNavigationOnClickListener(new LegacyNavigationClickListener());
        }
    }

    @Override
    public boolean M(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return false;
            }
            case R.id.action_logout: {
                this.drawerLayout.c(this.leftDrawer);
                this.drawerLayout.s(this.rightDrawer);
            }
        }
        return true;
    }

    @Override
    public void E(Bundle bundle) {
        super.E(bundle);
        this.j0();
    }

    @Override
    public void F(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean bl = drawerLayout.n(GravityCompat.END);
        int n2 = 1;
        if (bl) {
            n2 = 0;
        }
        drawerLayout.u(n2, this.rightDrawer);
    }

    @Override
    public View G(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.page_test, viewGroup, false);
        ((Button)view.findViewById(R.id.buttonLanguage)).setOnClickListener(new TestLanguageClickListener(this));
        ((Button)view.findViewById(R.id.buttonDialog)).setOnClickListener(new TestDialogClickListener(this));
        return view;
    }

    @Override
    public void N() {
        this.Q = true;
    }

    @Override
    public void O() {
    }

    @Override
    public void P(int n, String[] stringArray, int[] nArray) {
        switch (n) {
            default: {
                return;
            }
            case 100: {
                if (nArray.length > 0 && nArray[0] == 0) {
                    return;
                }
                String string = "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission";
                Toast.makeText(this.g(), string, 1).show();
            }
        }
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
