/*
 * Holds the activity the page's bridge object was created for.
 */
package web;

import android.app.Activity;

// The page's "Android" object
public class JsBridge {
    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }
}
