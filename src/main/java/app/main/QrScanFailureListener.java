/*
 * Handles a failed scan task: whatever the exception, the scanner page shows the same long "Unable
 * to read QR Code" toast that the blank-value case uses.
 */
package app.main;

import android.widget.Toast;

import my.gov.norlenix.hpt.jkr.PAGE_QRScanner;

import com.google.android.gms.tasks.OnFailureListener;

public final class QrScanFailureListener
        implements OnFailureListener {
    public final PAGE_QRScanner scanner;

    @Override
    public final void onFailure(Exception exception) {
        Toast.makeText(this.scanner, "Unable to read QR Code", Toast.LENGTH_LONG).show();
    }

    public QrScanFailureListener(PAGE_QRScanner pageQrScanner) {
        this.scanner = pageQrScanner;
    }
}
