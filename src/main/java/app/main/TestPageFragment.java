/*
 * Sets up the home screen. onCreate enables the options menu and requests write-storage permission
 * with request code 100, and a denial shows an explanatory toast. onActivityCreated takes the
 * drawer views and toolbar from the host activity. In normal mode it installs a drawer icon with
 * DrawerNavigationClickListener; in legacy mode it shows no icon and attaches
 * LegacyNavigationClickListener. The logout menu action swaps the left drawer for the right one,
 * and onCreateOptionsMenu keeps the right drawer locked closed unless it is already open. Both
 * menu methods use drawer fields that onActivityCreated fills.
 */
package app.main;

import android.Manifest;
import android.content.pm.PackageManager;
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
import androidx.fragment.app.Fragment;

import activities.HostActivity;

import my.gov.norlenix.hpt.jkr.R;

public class TestPageFragment
        extends Fragment {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View leftDrawer;
    public View rightDrawer;
    public int drawerState = 0;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The cast throws ClassCastException unless the host is a HostActivity.
        HostActivity hostActivity = (HostActivity)this.getActivity();
        this.drawerLayout = this.getActivity().findViewById(R.id.drawer);
        this.leftDrawer = this.getActivity().findViewById(R.id.leftDrawerContainer);
        this.rightDrawer = this.getActivity().findViewById(R.id.rightDrawerContainer);
        this.toolbar = this.getActivity().findViewById(R.id.toolbar);
        this.getActivity().setTitle(this.getString(R.string.label_home));
        if (!AppSession.useLegacyNav) {
            this.toolbar.setNavigationIcon(R.drawable.ic_drawer);
            this.toolbar.setNavigationOnClickListener(new DrawerNavigationClickListener(this));
        } else {
            // Legacy mode hides the navigation icon but still attaches a listener.
            this.toolbar.setNavigationIcon(null);
            this.toolbar.setNavigationOnClickListener(new LegacyNavigationClickListener());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only action_logout returns true, which consumes the event. Any other item returns false
        // and is left to other handlers.
        switch (menuItem.getItemId()) {
            default: {
                return false;
            }
            case R.id.action_logout: {
                // The left drawer is closed first so that only the right drawer ends up open.
                this.drawerLayout.closeDrawer(this.leftDrawer);
                this.drawerLayout.openDrawer(this.rightDrawer);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        // Code 100 ties this request to the case 100 branch in onRequestPermissionsResult.
        this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean rightDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.END);
        int lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        // The right drawer is unlocked only while it is already open. For example, if it is closed
        // when the menu is created, it gets LOCK_MODE_LOCKED_CLOSED and cannot be swiped open.
        if (rightDrawerOpen) {
            lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
        }
        drawerLayout.setDrawerLockMode(lockMode, this.rightDrawer);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.page_test, viewGroup, false);
        ((Button)view.findViewById(R.id.buttonLanguage)).setOnClickListener(new TestLanguageClickListener(this));
        ((Button)view.findViewById(R.id.buttonDialog)).setOnClickListener(new TestDialogClickListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            default: {
                return;
            }
            case 100: {
                // An empty grantResults array, which the platform delivers when a request is
                // cancelled, is treated as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                String string = "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission";
                Toast.makeText(this.getActivity(), string, Toast.LENGTH_LONG).show();
            }
        }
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
