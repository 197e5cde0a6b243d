package com.zalmevio.shangyantong.picture.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

/**
 * Small helpers of the picture screens.
 */
public class Utility {

    /**
     * Whether external storage, where the photos live, is mounted and readable.
     */
    public static boolean isSDcardOK() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
