/*
 * Camera barcode scanner view that swaps in a grid-animation finder overlay and zooms the camera
 * once a preview is set up. The base scanner calls createViewFinderView to get its overlay, which
 * is configured here with spacing, line count and colors and kept in finderView. When
 * setupCameraPreview receives a non-null camera wrapper, the wrapper is stored and a fixed zoom is
 * applied through setCameraZoom, which does nothing while no wrapper is held. stopCamera clears
 * the wrapper and cancels the finder's animation, so finderView must already exist when it is
 * called.
 */
package com.zalmevio.shangyantong.widget.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.zalmevio.shangyantong.R;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 *
 *         带放大功能的QR+条形码扫描视图
 *
 */
public class QCScannerView extends ZXingScannerView {

    private CameraWrapper cameraWrapper;
    private QCViewFinderView finderView;
    private IViewFinder viewFinder;

    public QCScannerView(Context context) {
        super(context);
    }

    public QCScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        finderView = new QCViewFinderView(context);
        finderView.setLineInterval(15);
        finderView.setHorizontalLineCount(10);
        finderView.setBorderLineLength(60);
        finderView.setBorderColor(context.getResources().getColor(R.color.scanner_view_blue_border));
        finderView.setMaskColor(context.getResources().getColor(R.color.scanner_view_background));
        finderView.setLaserColor(context.getResources().getColor(R.color.scanner_view_blue_border));
        finderView.setGradientStartColor(context.getResources().getColor(R.color.color_3C6BD1));
        finderView.setGradientEndColor(context.getResources().getColor(R.color.white));
        viewFinder = finderView;
        return viewFinder;
    }

    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        super.setupCameraPreview(cameraWrapper);
        if (cameraWrapper != null) {
            this.cameraWrapper = cameraWrapper;
            setCameraZoom(30);
        }
    }

    @Override
    public void stopCamera() {
        super.stopCamera();
        this.cameraWrapper = null;
        finderView.destroy();
    }

    public void setCameraZoom(int zoomValue) {
        if (cameraWrapper == null) {
            return;
        }
        // The requested value is clamped to 0..60 and then to the camera's own maximum; for
        // example, 30 on a camera reporting a maximum of 20 sets 20, and a camera without zoom
        // support is left unchanged.
        int zoom = Math.max(0, Math.min(60, zoomValue));
        Camera.Parameters params = this.cameraWrapper.mCamera.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.min(zoom, params.getMaxZoom()));
            this.cameraWrapper.mCamera.setParameters(params);
        }
    }
}
