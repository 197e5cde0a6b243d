/*
 * Shows a swipeable gallery of images passed in the launching intent, starting at a requested
 * position. getData reads the image list and the start index; when the list is missing or empty it
 * finishes, and onCreate then skips view setup. initView adds one indicator dot per image and
 * binds an inner PagerAdapter that inflates one photo view per page from the list's URLs.
 * onPageSelected then keeps the title text and the highlighted dot in step with the current page.
 * The shared list, index and recordIndex fields tie these steps together.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.widget.QCPhotoView;
import com.zalmevio.shangyantong.widget.QCViewPager;

import java.util.List;

public class ImageBrowseActivity extends BasicActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	/**
	 * index is the start page from the intent. recordIndex is the dot currently highlighted, so
	 * onPageSelected can reset it before marking the new one.
	 */
	private int index, recordIndex = 0;
	List<ImageBrowseModel> list;
	
	@InjectView(R.id.image_browse_view_pager)
	QCViewPager viewPager;
	@InjectView(R.id.image_browse_title_text)
	TextView titleText;
	@InjectView(R.id.image_browse_index_layout)
	LinearLayout indexLayout;

	@Override
	protected TitleBar initTitleBar() {

		return new TitleBar(this, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_browse_activity);
		ButterKnife.inject(this);
		getData();
		// 没有图片时已调用finish，不再初始化view
		if (list == null || list.size() == 0) {
			return;
		}
		initView();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		list = getIntent().getParcelableArrayListExtra("images");
		index = getIntent().getIntExtra("index", 0);
		if (list == null || list.size() == 0) {
			finish();
		}
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		// Every dot starts with the image_browse_pressed_index_img drawable. onPageSelected swaps
		// the current page's dot to the normal drawable.
		for(int i=0;i<list.size();i++){
			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.image_browse_pressed_index_img);
			indexLayout.addView(image);
		}
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(index);
		// Called directly so the title and dot match the start page even if the pager does not
		// report the initial selection, for example when index is 0 and the current item does not
		// change.
		onPageSelected(index);
	}

	@Override
	public String initTag() {
		return "app_page_restaurant_image_browse";
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		ImageBrowseModel model = list.get(position);
		if(TextUtils.isEmpty(model.title)){
			titleText.setVisibility(View.GONE);
		}else{
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(model.title);
		}
		// The old dot is reset before the new one is set. So when position equals recordIndex, as
		// on the first call with index 0, the dot still ends with the normal drawable.
		ImageView image = (ImageView) indexLayout.getChildAt(recordIndex);
		image.setImageResource(R.drawable.image_browse_pressed_index_img);
		image = (ImageView) indexLayout.getChildAt(position);
		image.setImageResource(R.drawable.image_browse_normal_index_img);
		recordIndex = position;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = getLayoutInflater().inflate(R.layout.item_pager_image, view, false);
			QCPhotoView imageView = (QCPhotoView) imageLayout.findViewById(R.id.image);
			imageView.setImageUrl(list.get(position).url);
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	@OnClick(R.id.image_browse_back_img)
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.image_browse_back_img){
			finish();
		}
	}

}
