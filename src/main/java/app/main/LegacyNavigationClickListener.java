/*
 * Gives the toolbar's navigation a click handler whose body is empty.
 */
package app.main;

import android.view.View;

// Legacy navigation has no drawer: the toolbar's navigation does nothing
public final class LegacyNavigationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
