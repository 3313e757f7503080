/*
 * Toolbar navigation click handler that opens the owning page fragment's left drawer, using the
 * drawer layout and drawer view that fragment holds.
 */
package app.main;

import android.view.View;

public final class DrawerNavigationClickListener implements View.OnClickListener {
    public final TestPageFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.drawerLayout.openDrawer(this.owner.leftDrawer);
    }

    public DrawerNavigationClickListener(TestPageFragment testPageFragment) {
        this.owner = testPageFragment;
    }
}
