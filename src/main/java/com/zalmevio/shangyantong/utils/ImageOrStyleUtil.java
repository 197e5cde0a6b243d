/*
 * Turns image file paths into Bitmap or Drawable objects, and uses DrawableCreator to build
 * backgrounds and text colors that change for pressed, focused and selected states.
 */
package com.zalmevio.shangyantong.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.noober.background.drawable.DrawableCreator;
import com.taobao.weex.utils.WXViewUtils;

/**
 * 处理图片的小工具
 */

public class ImageOrStyleUtil {
    public static Drawable fileToDrawable(String path) {
        if (TextUtils.isEmpty(path)){
            return null;
        } else {
            // An empty path gives null; otherwise BitmapDrawable decodes the file from the path
            // itself.
            return new BitmapDrawable(path);
        }
    }

    /**
     * 从文件路径解码出Bitmap
     */
    public static Bitmap fileToBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            // decodeFile returns null when the file is missing or cannot be decoded, so a
            // non-empty path can still give null.
            return BitmapFactory.decodeFile(path);
        }
    }

    public static Drawable getDrawableStyle(Drawable normalDrawable, Drawable selectedDrawable) {
        // Corners are rounded by 20dp via WXViewUtils.dip2px; the selected drawable shows while
        // pressed, focused or selected, and the normal drawable in the opposite states.
        Drawable state = new DrawableCreator.Builder()
                .setCornersRadius(WXViewUtils.dip2px(20))
                .setPressedDrawable(selectedDrawable)
                .setFocusedDrawable(selectedDrawable)
                .setSelectedDrawable(selectedDrawable)
                .setUnPressedDrawable(normalDrawable)
                .setUnSelectedDrawable(normalDrawable)
                .setUnFocusedDrawable(normalDrawable)
                .build();
        return state;
    }

    public static ColorStateList getColorStateList(int normalColor, int selectedColor) {

        // Text-color counterpart of getDrawableStyle: selectedColor for pressed, selected or
        // focused, normalColor otherwise.
        ColorStateList state = new DrawableCreator.Builder()
                .setPressedTextColor(selectedColor)
                .setSelectedTextColor(selectedColor)
                .setFocusedTextColor(selectedColor)
                .setUnPressedTextColor(normalColor)
                .setUnSelectedTextColor(normalColor)
                .setUnFocusedTextColor(normalColor)
                .buildTextColor();
        return state;
    }
}
