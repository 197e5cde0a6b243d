package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts in the middle of the screen, the same look as BasicActivity.showCenterToast.
 */
public class ToastUtils {

    /**
     * An empty text shows nothing.
     */
    public static void showCenterToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), "\n" + text + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
