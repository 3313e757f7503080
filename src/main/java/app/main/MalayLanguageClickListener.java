/*
 * Switches the stored language to "ms", flags the change, and starts PAGE_SplashScreen with
 * CLEAR_TOP. Nothing happens when "ms" is already set.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import my.gov.norlenix.hpt.jkr.PAGE_SplashScreen;
import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

public final class MalayLanguageClickListener implements View.OnClickListener {
    public final LanguageFragment owner;

    @Override
    public final void onClick(View view) {
        // The check is trimmed and case-insensitive, so a stored "MS " or "Ms" counts as already
        // set and the tap is ignored.
        if (!SYSTEM_Global.getLanguage().trim().toUpperCase().equals("MS")) {
            if (!AppSession.useLegacyNav) {
                // drawerLayout is only assigned in the owner's onActivityCreated.
                this.owner.drawerLayout.closeDrawers();
            }
            SYSTEM_Global.setLanguageChanged(true);
            SYSTEM_Global.setLanguage("ms");
            Intent intent = new Intent();

            intent.setClass(this.owner.getActivity(), PAGE_SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.owner.startActivity(intent);
        }
    }

    public MalayLanguageClickListener(LanguageFragment languageFragment) {
        this.owner = languageFragment;
    }
}
