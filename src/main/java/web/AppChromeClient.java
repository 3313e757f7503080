/*
 * A web chrome client that keeps the activity it was created for.
 */
package web;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class AppChromeClient extends WebChromeClient {
    public final Activity activity;

    public AppChromeClient(Activity activity) {
        this.activity = activity;
    }
}
