/*
 * Scans QR codes with the camera. On creation it shows a full-screen camera surface and requests
 * the camera permission, and the permission callback it registers decides what follows.
 * startScanner opens the camera and streams preview frames into onPreviewFrame, which hands each
 * decoded code to the result listener and each damaged one to the failure listener. onPause
 * releases the camera, and onRestart reopens it while the permission is still held. The class also
 * holds the helper that appends a query string to a URL.
 */
package my.gov.norlenix.hpt.jkr;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Collections;

import app.main.AppSession;
import app.main.CameraPermissionCallback;
import app.main.QrResultListener;
import app.main.QrScanFailureListener;
import barcode.QrBarcode;
import permission.PermissionHelper;

public class PAGE_QRScanner extends AppCompatActivity implements Camera.PreviewCallback {
    public ActivityResultLauncher<String[]> permissionLauncher;
    public String urlParams;
    public SurfaceView preview;
    public Camera camera;
    // Read once when the camera opens, not for every frame
    private Camera.Size previewSize;
    private final QrResultListener resultListener = new QrResultListener(this);
    private final QrScanFailureListener failureListener = new QrScanFailureListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
        urlParams = AppSession.buildAuthQuery();
        // Must be registered in onCreate, before the screen starts; the launcher is public so the
        // retry dialog can ask again through it.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CameraPermissionCallback(this));
        permissionLauncher.launch(PermissionHelper.permissions);
    }

    public void startScanner() {
        try {
            camera = Camera.open();
            // onPreviewFrame needs this size to read the frame bytes, and frames only arrive after
            // the callback below is set.
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A busy or missing camera ends here with only a log line and no preview.
            Log.e("startScanner", "" + e.getMessage());
        }
    }

    // Each preview frame is searched for a QR code; a frame with none is no error
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview format is NV21 by default, whose first width*height bytes are the luminance
        // plane; the source reads only that part, over the whole frame.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false)));
        Result result;
        try {
            result = new QRCodeReader().decode(bitmap);
        } catch (NotFoundException e) {
            return;
        } catch (ChecksumException | FormatException e) {
            failureListener.onFailure(e);
            return;
        }
        resultListener.onSuccess(Collections.singletonList(new QrBarcode(result)));
    }

    public static String buildUrl(String url, String params) {
        // For example, url a.php?mod=x with params t=1 gives a.php?mod=x&t=1, while url a.php
        // gives a.php?t=1.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    // The camera was released when the screen paused
    @Override
    public void onRestart() {
        super.onRestart();
        if (new PermissionHelper(this).hasPermissions(PermissionHelper.permissions)) {
            startScanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared first so no frame reaches onPreviewFrame after release;
            // nulling the field lets onRestart open a fresh camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
