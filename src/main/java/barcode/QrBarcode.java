/*
 * Wraps one decoded ZXing result; the nested delegate reads its decoded text and the name of the
 * barcode format's enum constant, for example QR_CODE for a QR code.
 */
package barcode;

import com.google.zxing.Result;

public final class QrBarcode {
    public final Delegate delegate;

    public QrBarcode(Result result) {
        this.delegate = new Delegate(result);
    }

    public static final class Delegate {
        private final Result result;

        Delegate(Result result) {
            this.result = result;
        }

        public String rawValue() {
            return result.getText();
        }

        public String format() {
            return result.getBarcodeFormat().name();
        }
    }
}
