/*
 * Home-screen tile that inflates a data-bound layout holding a title, a subtitle and a row of
 * small images. Each setter writes straight to the binding made in the constructor. Both image
 * setters clear the row first, so each call replaces the previous images rather than adding to
 * them.
 */
package com.zalmevio.shangyantong.aglaia.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.AglaiaHomeModularBanding;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.widget.utils.ScreenUtils;

public class AglaiaHomeModularView extends RelativeLayout {
    private AglaiaHomeModularBanding binding;

    public AglaiaHomeModularView(Context context) {
        this(context,null);
    }

    public AglaiaHomeModularView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AglaiaHomeModularView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    public void setTitle(String title) {
        binding.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        binding.setSubTitle(subTitle);
    }

    public void setImageUrls(String[] imageUrl) {
        binding.llImage.removeAllViews();
        // A null array leaves the row empty after the clear above.
        if(imageUrl==null){
            return;
        }
        // Thumbnails are 25 dp squares, converted to pixels once per call.
        int imageW = ScreenUtils.dip2px(getContext(), 25);
        for (String url : imageUrl) {
            View view = newFilletImageView(url, imageW);
            binding.llImage.addView(view);
        }
    }

    public void setImageResources(int[] resourceId){
        binding.llImage.removeAllViews();
        if(resourceId==null){
            return;
        }
        int imageW = ScreenUtils.dip2px(getContext(), 25);
        for (int id:resourceId){
            // Same size and margin as newFilletImageView, but a plain image with no fillet
            // overlay.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW,imageW);
            ImageView iv = new ImageView(getContext());
            layoutParams.setMargins(ScreenUtils.dip2px(getContext(), 10), 0, 0, 0);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(id);
            binding.llImage.addView(iv);
        }
    }

    /**
     * Wraps a CENTER_CROP image and the fillet drawable in a square frame with a 10 dp left
     * margin. The fillet is added second, so it draws over the photo. QCImageLoader loads the
     * photo into the inner view, and the frame is returned for the caller to add.
     */
    public View newFilletImageView(String url, int width) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                width);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        layoutParams.setMargins(
                ScreenUtils.dip2px(getContext(), 10), 0, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);

        ImageView ivRestaurantImage = new ImageView(getContext());
        ivRestaurantImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(ivRestaurantImage);

        ImageView ivFillet = new ImageView(getContext());
        ivFillet.setImageResource(R.drawable.bg_aglaia_fillet);
        relativeLayout.addView(ivFillet);

        QCImageLoader.loadImage(getContext(), url,
                ivRestaurantImage);
        return relativeLayout;
    }

    private View createView() {
        // Attaches the inflated layout to this view, so the binding's root is already a child
        // here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_aglaia_home_modular_view, this, true);
        return binding.getRoot();
    }
}
