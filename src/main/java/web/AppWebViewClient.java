/*
 * Web view client that sorts links by scheme and reports the page now in view through a callback.
 */
package web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
    public interface UrlCallback {
        void setUrl(String url);
    }

    private final UrlCallback callback;

    public AppWebViewClient(UrlCallback callback) {
        this.callback = callback;
    }

    // http(s) stays in the web view and becomes the page in view; any other scheme opens outside
    public boolean shouldHandleUrl(Uri uri) {
        // A URI without a scheme becomes empty and is sent outside; lowercasing lets HTTPS match
        // too.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            callback.setUrl(uri.toString());
            return false;
        }
        ((Context) callback).startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
