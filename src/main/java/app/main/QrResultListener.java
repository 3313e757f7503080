/*
 * Handles a successful barcode scan on the QR scanner page. It takes the first barcode with a
 * non-blank raw value, shows the value in a toast, unescapes "&amp;" to "&" and opens PAGE_Webview
 * with the result of the scanner's buildUrl applied to that URL and its urlParams.
 */
package app.main;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import my.gov.norlenix.hpt.jkr.PAGE_QRScanner;
import my.gov.norlenix.hpt.jkr.PAGE_Webview;
import my.gov.norlenix.hpt.jkr.R;

import com.google.android.gms.tasks.OnSuccessListener;
import barcode.QrBarcode;

public final class QrResultListener
        implements OnSuccessListener {
    public final PAGE_QRScanner scanner;

    @Override
    public final void onSuccess(Object object) {
        List list = (List) object;
        Log.e("data", "" + list);
        // Each blank value shows a warning toast and the loop moves on. The first non-blank value
        // opens the web view and breaks the loop, so later barcodes are ignored, and an empty list
        // does nothing.
        for (QrBarcode barcode : (List<QrBarcode>) list) {
            String rawValue = barcode.delegate.rawValue();
            barcode.delegate.format();
            Log.e("rawValue", "" + rawValue);
            if (rawValue.trim().equals("")) {
                Toast.makeText(this.scanner, "Unable to read QR Code", Toast.LENGTH_LONG).show();
                continue;
            }
            Toast.makeText(this.scanner, rawValue, Toast.LENGTH_SHORT).show();
            // For example, "a?x=1&amp;y=2" becomes "a?x=1&y=2" after trimming and unescaping.
            String url = rawValue.trim().replaceAll("&amp;", "&");
            Intent intent = new Intent();
            intent.setClass(this.scanner, PAGE_Webview.class);
            intent.putExtra("paramURL", "" + this.scanner.buildUrl(url, this.scanner.urlParams));
            this.scanner.startActivity(intent);
            // Uses slide_left for both the entering and the exiting animation.
            this.scanner.overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
            break;
        }
    }

    public QrResultListener(PAGE_QRScanner pageQrScanner) {
        this.scanner = pageQrScanner;
    }
}
