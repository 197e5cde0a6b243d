/*
 * Shows a full-screen ZXing camera view that decodes only QR codes, returns the first decoded text
 * to the starting activity as a RESULT_OK Intent extra under SCAN_RESULT_CODE, and then closes.
 * onCreate builds the view and asks for camera permission if it is missing. The camera runs only
 * between onResume and onPause, and a denied permission only shows a toast.
 */
package com.zalmevio.shangyantong.rn.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * 扫一扫
 */
class ScannerActivity : Activity(), ZXingScannerView.ResultHandler {
    companion object {
        // 扫描结果返回 KEY
        val SCAN_RESULT_CODE = "scan_result"
    }

    //扫描界面
    private var mScannerView: ZXingScannerView? = null
    /**
     * Id that onRequestPermissionsResult checks to recognise this camera request.
     */
    private val CAMERA_PERMISSION_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before the permission check so the later lifecycle methods can dereference it with
        // !!.
        mScannerView = ZXingScannerView(this)
        setContentView(mScannerView)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, before startCamera, so decoded frames reach handleResult.
        mScannerView!!.setResultHandler(this) // 当前类注册为处理程序
        val formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.QR_CODE) //设置只扫描二维码
        mScannerView!!.setFormats(formats)
        mScannerView!!.setAutoFocus(true)
        mScannerView!!.startCamera()
    }

    override fun onPause() {
        super.onPause()
        // Frees the camera while the activity is in the background; onResume restarts it.
        mScannerView!!.stopCamera()
    }

    override fun handleResult(rawResult: Result) {
        val data = Intent()
        data.putExtra(SCAN_RESULT_CODE, rawResult.text.toString())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     *  相机权限授权回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // A first result other than 0, which is PackageManager.PERMISSION_GRANTED, counts as
            // denied; an empty result array shows nothing.
            if (grantResults.isNotEmpty() && grantResults[0] != 0) {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_LONG).show()
            }
            return
        }
    }
}
