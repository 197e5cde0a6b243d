package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCPhotoView;

/**
 * Pages of images loaded from URLs, one page per URL. The nested pagers of ImageBrowseActivity and
 * PhotoBrowseActivity are private to their screens and read other models, so this one stands on
 * its own.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    public ImagePagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_pager_image, container, false);
        QCPhotoView imageView = (QCPhotoView) imageLayout.findViewById(R.id.image);
        imageView.setImageUrl(urls[position]);
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
