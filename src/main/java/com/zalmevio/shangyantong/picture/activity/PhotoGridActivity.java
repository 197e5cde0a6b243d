/*
 * Shows the local photos of one folder as a checkable grid and returns the chosen photos to the
 * caller. On create it registers with LocalImageHelper and starts the scan; the finish callback is
 * relayed through a Handler to updateView, which fills the adapter from the folder path kept in
 * preferences. Back opens PhotoAlbumActivity (request 1001) to pick another folder. Preview or a
 * tapped photo opens PhotoBrowseActivity (request 1002), whose returned selection either finishes
 * this screen or is restored into the adapter. The selection itself lives in the adapter's map,
 * and this activity mirrors its size into the count text and buttons.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.picture.adapter.PhotoWallAdapter;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.LocalImageHelper;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片Grid页面
 */
public class PhotoGridActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LocalImageHelper.LocalImageFinishListener {

	@InjectView(R.id.photo_wall_grid)
	GridView mPhotoWall;
	@InjectView(R.id.photo_count_text)
	TextView countText;
	@InjectView(R.id.photo_preview_text)
	TextView previewText;
	@InjectView(R.id.photo_finish_text)
	TextView finishText;
	@InjectView(R.id.loading_view)
	QCLoadingView loadingView;
	private PhotoWallAdapter adapter;
	private List<PhotoModel> list = new ArrayList<PhotoModel>();
	/**
	 * Limit taken from the "max_count" extra, -1 when none is given, and forwarded unchanged to
	 * the adapter and the browse screen.
	 */
	int maxCount = -1;
	String folderPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.photo_wall_activity);
		ButterKnife.inject(this);
		folderPath = PreferenceUtils.getPrefString(getApplicationContext(),
				"folderPath", "全部照片");
		// The title is the last path segment: "/sdcard/DCIM/Camera" gives "Camera", while a path
		// with no separator, such as the default, gives lastIndexOf -1, so substring(0) keeps the
		// whole string.
		int lastSeparator = folderPath.lastIndexOf(File.separator);
		getTitleBar().setTitle(
				folderPath.substring(lastSeparator + 1));
		getTitleBar().setLeftView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar back does nothing while the loading view is visible; otherwise it
				// takes the same path as the system back key.
				if (loadingView.getVisibility() == View.VISIBLE) {
				} else {
					backAction();
				}

			}
		});
		View rightView = LayoutInflater.from(this).inflate(R.layout.title_text,
				null);
		((TextView) rightView.findViewById(R.id.text)).setText("取消");
		getTitleBar().addRightViewItem("取消", rightView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(4);
			}
		});

		initView();

		// Registering before init means onInitImageFinish is already in place when the helper
		// reports its scan as finished.
		LocalImageHelper.getInstance().addLocalImageFinishListener(this);
		LocalImageHelper.getInstance().init();
	}

	@Override
	public String initTag() {
		return "app_page_photo_grid";
	}

	//初始化GridView
	@SuppressWarnings("deprecation")
	public void initView() {
		initLoadingView(loadingView);
		mPhotoWall.setOnItemClickListener(this);// 监听点击事件
		adapter = new PhotoWallAdapter(this, list);
		maxCount = getIntent().getIntExtra("max_count", -1);
		adapter.setMaxCount(maxCount);
		// Starts with nothing chosen, so the count is hidden and preview and finish stay disabled
		// until the adapter reports a count.
		setIsChoice(false);
		adapter.setOnCountListener(new PhotoWallAdapter.OnCountListener() {
			@Override
			public void OnCount(int paramInt) {
				setIsChoice(paramInt != 0);
				countText.setText(String.valueOf(paramInt));
			}
		});
		mPhotoWall.setAdapter(adapter);
		loadingView.showLoadingView();
	}

	private void backAction(){
		// An empty all-photos folder leaves no album to choose from, so the screen closes.
		// Otherwise the album list opens, and its result comes back as request 1001.
		if(LocalImageHelper.getInstance().getFolder("全部照片").size() == 0){
			finish(4);
		}else{
			Intent intent = new Intent(PhotoGridActivity.this, PhotoAlbumActivity.class);
			startActivityForResult(intent, 1001, 5);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
		if (requestCode == 1001) {
				if (resultCode == RESULT_OK) {
					String folderPath = PreferenceUtils.getPrefString(this,
							"folderPath", "");
					updateView(folderPath);
				}else{
					finish(4);
				}
		} else if (requestCode == 1002) {
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// On OK, the browse screen's "map" list is handed straight back to this
					// screen's caller under "selected".
					intent.putParcelableArrayListExtra("selected",
							data.getParcelableArrayListExtra("map"));
					setResult(RESULT_OK, intent);
					finish(4);
				}else {
					@SuppressWarnings("unchecked")
					ArrayList<PhotoModel> selectedPhotoModels = data
					.getParcelableArrayListExtra("map");
					// Otherwise the browse screen's selection replaces the adapter's: photos are
					// keyed by originalUri in the order returned, and a null list leaves an empty
					// map, which clears every check.
					Map<String, PhotoModel> map = new LinkedHashMap<String, PhotoModel>();
					if (selectedPhotoModels != null) {
					setIsChoice(selectedPhotoModels.size() != 0);
					countText.setText(String.valueOf(selectedPhotoModels.size()));
					for (PhotoModel model : selectedPhotoModels) {
					map.put(model.originalUri, model);
					}
					}
					adapter.setSelectionMap(map);
					adapter.notifyDataSetChanged();
				}
		}
		}catch (Exception e) {
			e.printStackTrace();
			QCLog.d(e.getMessage());
		}
	}

	public void setIsChoice(boolean isChoice) {
		countText.setVisibility(isChoice ? View.VISIBLE : View.INVISIBLE);
		previewText.setEnabled(isChoice);
		previewText.setSelected(isChoice);
		finishText.setSelected(isChoice);
		finishText.setEnabled(isChoice);
	}

	private String currentFolder = null;
	/**
	 * 更新图片列表
	 */
	private void updateView(String folderPath) {
		if (!TextUtils.isEmpty(folderPath) && folderPath.equals(currentFolder))
			return;
		list = LocalImageHelper.getInstance().getFolder(folderPath);
		// A missing or empty folder falls back to the all-photos folder, and if that is empty too,
		// the empty-state message is shown.
		if(list == null || list.size() == 0){
			list = LocalImageHelper.getInstance().getFolder("全部照片");
		}
		loadingView.dismiss();
		if(list == null || list.size() == 0){
			loadingView.showLoadingEmpty(-1,"您的相册中暂无照片");
		}
		int lastSeparator = folderPath.lastIndexOf(File.separator);
		getTitleBar().setTitle(
				folderPath.substring(lastSeparator + 1));
		adapter.setDate(list);
		adapter.clearSelectionMap();
		adapter.notifyDataSetChanged();
		if(list.size()>0){
			// Scrolling to the top is posted so that it runs after the grid has taken the new
			// data.
			mPhotoWall.post(new Runnable() {

				@Override
				public void run() {
					mPhotoWall.setSelection(0);
				}
			});
		}
	}

	/**
	 * Created on the thread that builds the activity, so onInitImageFinish may be called from
	 * another thread while updateView still runs here. It rereads the folder preference, using
	 * "全部照片" as the default.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			folderPath = PreferenceUtils.getPrefString(getApplicationContext(),
					"folderPath", "全部照片");
			updateView(folderPath);
		};
	};

	private ArrayList<PhotoModel> getSelectImagePaths() {
		Map<String, PhotoModel> map = adapter.getSelectionMap();
		if (map.size() == 0) {
			return new ArrayList<>();
		}
		ArrayList<PhotoModel> allPhotoModels = new ArrayList<>();
		// Values come out in the LinkedHashMap's order, which is the order in which each key was
		// first added.
		for(String key : map.keySet()){
			allPhotoModels.add(map.get(key));
		}
		return allPhotoModels;
	}

	@Override
	@OnClick({R.id.photo_preview_text,R.id.photo_finish_text})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_preview_text:
			Intent localIntent = new Intent(this, PhotoBrowseActivity.class);
			// Preview passes the whole current list and starts at index 0, while a tapped item
			// passes the folder path and its position instead. Both send the current selection,
			// state 2 and the limit.
			localIntent.putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) list);
			localIntent.putExtra("INDEX", 0);
			localIntent.putParcelableArrayListExtra("map", getSelectImagePaths());
			localIntent.putExtra("state", 2);
			localIntent.putExtra("max_count", maxCount);
			startActivityForResult(localIntent, 1002);
			break;
		case R.id.photo_finish_text:
			ArrayList<PhotoModel> selectList = getSelectImagePaths();
			Intent localIntent1 = new Intent();
			localIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			localIntent1.putExtra("code", (selectList != null) ? 100
					: 101);
			localIntent1.putParcelableArrayListExtra("selected", selectList);
			setResult(RESULT_OK, localIntent1);
			finish(4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent localIntent = new Intent(this, PhotoBrowseActivity.class);
		localIntent.putExtra("folderPath", folderPath);
        localIntent.putExtra("INDEX", position);
        localIntent.putParcelableArrayListExtra("map", getSelectImagePaths());
        localIntent.putExtra("state", 2);
        localIntent.putExtra("max_count", maxCount);
        startActivityForResult(localIntent, 1002);
	}

	 @Override
     public void onBackPressed() {
		 backAction();
     }

	@Override
	public void onInitImageFinish() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the helper no longer calls back into this activity once it is destroyed.
		LocalImageHelper.getInstance().removeLocalImageFinishListener(this);
	}

}
