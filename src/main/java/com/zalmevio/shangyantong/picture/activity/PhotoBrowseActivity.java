/*
 * Shows a list of PhotoModel images in a swipeable pager. Depending on the int "state" extra, the
 * user can pick photos up to a limit, delete the current photo, or only view. onCreate reads the
 * extras, builds the pager and then builds the title bar, whose "n/total" title and right item
 * follow the page index that onPageSelected updates. Picks are kept in selectionMap, keyed by
 * originalUri, and returned as the "map" extra, while edit mode returns the trimmed "paths" list.
 * The shared intent field must be assigned before finishAlbumBrowse, which fills it according to
 * the state.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.image.ImageLoadOptions;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.LocalImageHelper;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.shangyantong.widget.QCPhotoView;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoBrowseActivity extends BasicActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.album_browse_finish_text)
    TextView finishText;
    @InjectView(R.id.album_browse_count_text)
    TextView countText;
    @InjectView(R.id.album_bottom_layout)
    RelativeLayout bottomLayout;

    ViewPager pager;
    ImagePagerAdapter adapter;
    public static final String INDEX = "INDEX";
    int index;

    public static final int STATE_EDIT = 1;
    public static final int STATE_SELECT = 2;
    public static final int STATE_VIEW = 3;
    int state;

    Intent intent;
    ImageView chooseImgView;
    int maxCount;

    ArrayList<PhotoModel> imageUrls;
    String folderPath;

    /**
     * Holds the picked photos, keyed by originalUri. LinkedHashMap keeps insertion order, so the
     * returned list follows the order in which photos were picked. It is only created in select
     * state.
     */
    Map<String, PhotoModel> selectionMap;

    @Override
    public String initTag() {
        return "";
    }

    @OnClick({ R.id.album_browse_finish_text })
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.album_browse_finish_text:
            // Only select state returns from here, and in other states the tap does nothing. The
            // button is enabled only while at least one photo is picked (see setIsChoice).
            if (state == STATE_SELECT) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("map", getSelectImagePaths());

                setResult(RESULT_OK, intent);
                finish(4);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_brovse_activity);
        ButterKnife.inject(this);
        // initDate must run before initView, because initView reads state, index and folderPath
        // and uses pager.
        initDate();
        initView();
        // In non-select states, initView calls finish() when no "paths" list was passed.
        // setTitleBar is skipped in that case because it reads imageUrls.size().
        if (isFinishing()) {
            return;
        }
        setTitleBar();
    }

    public void initDate() {
        pager = (ViewPager) findViewById(R.id.pager);
        // A missing "state" extra defaults to edit mode, and a missing index defaults to the first
        // page.
        state = getIntent().getIntExtra("state", STATE_EDIT);
        index = getIntent().getIntExtra(INDEX, 0);
        folderPath = PreferenceUtils.getPrefString(getApplicationContext(),
                "folderPath", "全部照片");
    }

    public void initView() {
        bottomLayout.setVisibility(View.GONE);
        if (state == STATE_SELECT) {
            bottomLayout.setVisibility(View.VISIBLE);
            imageUrls = getIntent().getParcelableArrayListExtra("paths");
            // In select mode, an absent or empty "paths" list falls back to the images of the
            // folder saved under the "folderPath" preference.
            if (imageUrls == null || imageUrls.size() == 0) {
                imageUrls = (ArrayList<PhotoModel>) LocalImageHelper.getInstance()
                        .getFolder(folderPath);
            }
            ArrayList<PhotoModel> imageMap = getIntent()
                    .getParcelableArrayListExtra("map");
            // With the default of -1, the check maxCount <= selectionMap.size() in the right-item
            // listener is always true, so no photo can be added unless the caller passes
            // "max_count".
            maxCount = getIntent().getIntExtra("max_count", -1);
            selectionMap = new LinkedHashMap<String, PhotoModel>();
            // Photos the caller had already picked are preloaded, so their marks and the count
            // show on entry.
            if (imageMap != null) {
                for (PhotoModel photoModel : imageMap) {
                    selectionMap.put(photoModel.originalUri, photoModel);
                }
            }
            setIsChoice(selectionMap.size() != 0);
            countText.setText(String.valueOf(selectionMap.size()));

        }//预览模式
        else {
            imageUrls = getIntent().getParcelableArrayListExtra("paths");
            // Only a null list ends the activity here; an empty list goes on to an empty pager.
            if (imageUrls == null) {
                finish();
                return;
            }
        }
        adapter = new ImagePagerAdapter(imageUrls, this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
        pager.setOnPageChangeListener(this);
    }

    public void setTitleBar() {
        getTitleBar().setBackground(android.R.color.black);
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                finishAlbumBrowse();
            }
        });

        // The integer addition happens before the concatenation, so index 2 of 5 photos shows
        // "3/5".
        getTitleBar().setTitle(index + 1 + "/" + imageUrls.size());
        if (state == STATE_SELECT) {
            // The icon and the view's selected flag both start from whether the current page's
            // photo is in selectionMap. The listener later reads isSelected to decide whether to
            // add or remove.
            getTitleBar().addRightViewItem(
                    "choose",
                    selectionMap.get(imageUrls.get(index).originalUri) != null ? R.drawable.photo_choose_true
                            : R.drawable.title_choose_unchecked,
                    new OnClickTitleBarRightViewListener());
            chooseImgView = (ImageView) getTitleBar().findViewByTag(
                    "choose");
            // The tag is set again so that initTitleBarRightView can tell the select item from the
            // edit item by comparing it.
            chooseImgView.setTag("choose");
            chooseImgView
                    .setSelected(selectionMap
                            .get(imageUrls.get(index).originalUri) == null ? false
                            : true);
        }
        if (state == STATE_EDIT) {
            getTitleBar().addRightViewItem("edit",
                    R.drawable.schedule_delete,
                    new OnClickTitleBarRightViewListener());
            chooseImgView = (ImageView) getTitleBar().findViewByTag(
                    "edit");
            chooseImgView.setTag("edit");
        }
    }

    /**
     * Called on each page change. Only the select item is refreshed; the edit item's icon stays
     * the same.
     */
    public void initTitleBarRightView() {
        if (chooseImgView == null) {
            return;
        }
        if ("choose".equals(chooseImgView.getTag())) {
            chooseImgView
                    .setImageDrawable(selectionMap
                            .get(imageUrls.get(index).originalUri) != null ? getResources()
                            .getDrawable(R.drawable.photo_choose_true)
                            : getResources().getDrawable(
                                    R.drawable.title_choose_unchecked));
            chooseImgView.setSelected(selectionMap.get(imageUrls.get(index).originalUri) != null);
        }
    }

    public void setIsChoice(boolean isChoice) {
        // INVISIBLE, unlike GONE, keeps the count's space in the layout.
        countText.setVisibility(isChoice ? View.VISIBLE : View.INVISIBLE);
        finishText.setSelected(isChoice);
        finishText.setEnabled(isChoice);
    }

    @Override
    public void onBackPressed() {
        intent = new Intent();
        finishAlbumBrowse();
    }

    /**
     * Expects the intent field to be non-null, and every caller assigns a new Intent first. In
     * view state no result is set, so the caller gets Android's default RESULT_CANCELED.
     */
    public void finishAlbumBrowse() {
        if (state == STATE_SELECT) {
            intent.putParcelableArrayListExtra("map", getSelectImagePaths());
            // Leaving select state this way reports RESULT_CANCELED but still carries the current
            // picks, or a null "map" when there are none.
            setResult(RESULT_CANCELED, intent);
        }//编辑状态
        else if (state == STATE_EDIT) {
            // Edit state always reports RESULT_OK with the list, shortened or not, even when
            // nothing was deleted.
            intent.putParcelableArrayListExtra("paths", imageUrls);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private ArrayList<PhotoModel> getSelectImagePaths() {
        // Returns null, not an empty list, when nothing is picked.
        if (selectionMap.size() == 0) {
            return null;
        }
        ArrayList<PhotoModel> selectedImageList = new ArrayList<PhotoModel>();
        for (String key : selectionMap.keySet()) {
            selectedImageList.add(selectionMap.get(key));
        }
        return selectedImageList;
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with the pager, because the title, the right item and the click
        // listener all read it.
        index = position;
        getTitleBar().setTitle(index + 1 + "/" + imageUrls.size());
        initTitleBarRightView();
    }

    public class OnClickTitleBarRightViewListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (state == STATE_SELECT) {
                String path = imageUrls.get(index).originalUri;
                // The selected flag mirrors whether the current photo is in selectionMap;
                // setTitleBar and initTitleBarRightView keep the two in sync.
                if (v.isSelected()) {
                    chooseImgView.setImageDrawable(getResources().getDrawable(
                            R.drawable.title_choose_unchecked));
                    v.setSelected(false);
                    selectionMap.remove(path);
                } else {
                    // For example, with maxCount 9 and 9 photos picked, the tenth is refused and a
                    // toast is shown. Removing a pick is never limited.
                    if (maxCount <= selectionMap.size()) {
                        showCenterToast("您最多可选" + maxCount + "张");
                        return;
                    }
                    v.setSelected(true);

                    selectionMap.put(imageUrls.get(index).originalUri,
                            imageUrls.get(index));
                    chooseImgView.setImageDrawable(getResources().getDrawable(
                            R.drawable.photo_choose_true));
                }
                // Re-evaluated after each toggle, so the finish button is disabled once the last
                // pick is removed.
                setIsChoice(selectionMap.size() == 0 ? false : true);
                countText.setText(String.valueOf(selectionMap.size()));
            } else if (state == STATE_EDIT) {
                showAlertDialog("确定删除这张照片么？",
                        "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Removes the current photo from imageUrls, the same list the
                                // adapter was built with. Its position is sent back as "index"
                                // alongside the shortened "paths".
                                imageUrls.remove(index);
                                intent = new Intent();
                                intent.putExtra("index", index);
                                finishAlbumBrowse();
                            }
                        }, "取消", null);
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<PhotoModel> images;
        private LayoutInflater inflater;
        private ImageLoadOptions options;

        ImagePagerAdapter(ArrayList<PhotoModel> images, Context context) {
            this.images = images;
            inflater = getLayoutInflater();
            // A single options object with width and height 800 is built once and reused for every
            // URL page.
            options = new ImageLoadOptions.Builder().setWidth(800)
                    .setHeight(800).build();
        }
        
        public void setImages(ArrayList<PhotoModel> images) {
			this.images = images;
		}

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoModel photoModel = images.get(position);
            // Only path images have their bitmaps recycled when a page is destroyed. This cast
            // requires the page root to be a FrameLayout whose first child is the image view.
            if (photoModel.type == PhotoModel.TYPE_PATH) {
            	BitmapDrawable bd = (BitmapDrawable) ((ImageView)((FrameLayout) object).getChildAt(0)).getDrawable();
            	if (bd != null) {
            		bd.getBitmap().recycle();
				}
            }
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image,
                    view, false);
            QCPhotoView imageView = (QCPhotoView) imageLayout
                    .findViewById(R.id.image);

            PhotoModel model = images.get(position);
            // URL photos load through QCImageLoader using uri, and path photos load from
            // originalUri with their orientation. Any other type gets no image.
            if (model.type == PhotoModel.TYPE_URL) {
                QCImageLoader.loadImage(PhotoBrowseActivity.this, model.uri,
                        imageView, options);
            } else if (model.type == PhotoModel.TYPE_PATH) {
                imageView.setImagePath(model.originalUri,
                        1,
                        model.orientation);
            }

            imageLayout.setId(position);

            ((ViewPager) view).addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the object that instantiateItem returns, which is the inflated
            // layout itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns null, and restoreState ignores its input, so the adapter keeps no state of its
         * own across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }
}
