/*
 * Switches the stored language to "en", flags the change, and starts PAGE_SplashScreen with
 * CLEAR_TOP. Nothing happens when English is already set.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import my.gov.norlenix.hpt.jkr.PAGE_SplashScreen;
import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

public final class EnglishLanguageClickListener implements View.OnClickListener {
    public final LanguageFragment owner;

    @Override
    public final void onClick(View view) {
        // The check is trimmed and case-insensitive, so a stored " en" or "En" already counts as
        // English and the tap is ignored.
        if (!SYSTEM_Global.getLanguage().trim().toUpperCase().equals("EN")) {
            if (!AppSession.useLegacyNav) {
                // drawerLayout is only assigned in the owner's onActivityCreated.
                this.owner.drawerLayout.closeDrawers();
            }
            SYSTEM_Global.setLanguageChanged(true);
            SYSTEM_Global.setLanguage("en");
            Intent intent = new Intent();

            intent.setClass(this.owner.getActivity(), PAGE_SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.owner.startActivity(intent);
        }
    }

    public EnglishLanguageClickListener(LanguageFragment languageFragment) {
        this.owner = languageFragment;
    }
}
