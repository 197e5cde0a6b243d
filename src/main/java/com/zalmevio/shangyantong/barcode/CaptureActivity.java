/*
 * Scans with the camera for QR codes only and hands the first decoded text back to the caller,
 * then finishes. Camera permission is checked in onCreate and requested if missing; scanning
 * starts in onResume while permission is held, or in onPermissionsGranted once the request
 * succeeds, and the camera stops in onPause. A denied request ends the activity with
 * RESULT_CANCELED.
 */
package com.zalmevio.shangyantong.barcode;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.shangyantong.widget.scanner.QCScannerView;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans one QR code with the camera and returns its text as the "result" extra with RESULT_OK.
 * Back (or no camera permission) returns RESULT_CANCELED.
 */
public class CaptureActivity extends BasicActivity implements ZXingScannerView.ResultHandler {

    /**
     * Key the caller reads from the result intent; its value is the raw text of the scanned code.
     */
    public static final String EXTRA_RESULT = "result";
    /**
     * Matches the permission callbacks to this activity's camera request; results for any other
     * code are ignored.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 11;

    private QCScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        getTitleBar().setTitle("扫一扫");
        scannerView = (QCScannerView) findViewById(R.id.capture_scanner_view);
        // With QR_CODE as the only format, other barcodes in view are not decoded.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermissions(this, CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
        }
    }

    @Override
    public String initTag() {
        return "app_page_capture";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            startScanning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    private void startScanning() {
        // The handler is set before the camera starts so the first decoded frame reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.setAutoFocus(true);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, rawResult.getText());
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            startScanning();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            showCenterToast("需要相机权限才能扫码");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
