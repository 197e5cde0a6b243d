/*
 * Shows a photo grid with an add entrance, lets the user pick or browse photos through
 * PhotoPickHelper, and uploads the chosen photos one at a time, joining the returned ids with
 * commas. The helper owns the photo list; setPhotoList may run before onCreateView, so both create
 * it lazily, and onCreateView must have run before setPhotoLayoutStyle or a result callback
 * touches the views. Upload is a loop driven by callbacks: uploadPhoto starts a task for the photo
 * at index, setHttpResultModel appends the id and advances, and the final call reports all ids to
 * UploadPhotoListener and resets the shared index and buffer.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.PhotoUploadTask;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.PhotoPickHelper;
import com.zalmevio.shangyantong.order.adapter.PhotoGridViewAdapter;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.widget.MeasuredGridView;

import java.util.List;

public class PhotoFragment extends BasicFragment implements AdapterView.OnItemClickListener,
        PhotoUploadTask.HttpUrlConnectionListener, View.OnClickListener {

    @InjectView(R.id.photo_entrance_layout)
    TextView photoEntranceLayout;
    @InjectView(R.id.photo_grid_view_layout)
    LinearLayout photoGridViewLayout;
    @InjectView(R.id.photo_grid_view)
    MeasuredGridView photoGridView;
    private PhotoGridViewAdapter photoGridViewAdapter;
    /**
     * Position of the next photo to upload; advanced on each successful response and reset to 0
     * when the batch finishes or fails.
     */
    private int index = 0;
    private UploadPhotoListener uploadPhotoListener;
    /**
     * Ids returned by the server in upload order, for example "12,34" after two uploads; cleared
     * on completion or failure.
     */
    private StringBuffer photoId = new StringBuffer();//	小票ID,逗号分隔
    /**
     * Read once in initView to build the adapter, so setStatus only affects the grid if called
     * before onCreateView; browsing reads it on every tap.
     */
    private int status = STATUS_EDIT;
    public static final int STATUS_EDIT = 1;
    public static final int STATUS_COMMON = 2;
    private PhotoPickHelper photoPickHelper;


    public void setUploadPhotoListener(UploadPhotoListener uploadPhotoListener) {
        this.uploadPhotoListener = uploadPhotoListener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPhotoList(List<PhotoModel> photoList) {
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoPickHelper();
        }
        photoPickHelper.setPhotoList(photoList);
    }

    /**
     * Calls the helper directly, so it throws if neither setPhotoList nor onCreateView has created
     * the helper yet.
     */
    public List<PhotoModel> getPhotoList() {
        return photoPickHelper.getPhotoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, null);
        ButterKnife.inject(this, view);
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoPickHelper();
        }
        photoPickHelper.setContext(getContext());
        initView();
        return view;
    }


    private void initView() {
        photoGridViewAdapter = new PhotoGridViewAdapter(getActivity(), status);
        photoGridView.setAdapter(photoGridViewAdapter);
        photoGridView.setOnItemClickListener(this);
        setPhotoLayoutStyle();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's item at the tapped position decides the action: the add tile opens the
        // picker dialog, and any other item opens the browser at that position, with false passed
        // in STATUS_COMMON.
        PhotoModel photoModel = (PhotoModel) adapterView.getAdapter().getItem(position);
        if (photoModel.type == PhotoModel.TYPE_ADD) {
            showPhotoEntrance();
        } else {
            photoPickHelper.dispatchBrowsePictureIntent(status != STATUS_COMMON, position);
        }
    }


    private void showPhotoEntrance() {
        photoPickHelper.showAddPhotoDialog();
    }

    /**
     * 配置照片相关的UI样式
     */
    public void setPhotoLayoutStyle() {
        // With zero photos only the empty-state entrance shows; with one or more only the grid
        // shows.
        if (photoPickHelper.getPhotoList().size() > 0) {
            photoEntranceLayout.setVisibility(View.GONE);
            photoGridViewLayout.setVisibility(View.VISIBLE);
        } else {
            photoEntranceLayout.setVisibility(View.VISIBLE);
            photoGridViewLayout.setVisibility(View.GONE);
        }

        // The adapter is null until initView has run, so list data is pushed only once the views
        // exist.
        if (photoGridViewAdapter != null) {
            photoGridViewAdapter.setListData(photoPickHelper.getPhotoList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper handles the pick or browse result first, then the layout is refreshed so
        // added or removed photos appear.
        photoPickHelper.onActivityResult(requestCode, resultCode, data);
        setPhotoLayoutStyle();
    }

    /**
     * Each call uploads at most one photo. With 3 photos it runs at index 0, 1 and 2, re-entered
     * from setHttpResultModel, and the fourth call sees index 3 and reports success. An empty list
     * reports failure without starting a task.
     */
    public void uploadPhoto() {
        if (photoPickHelper.getPhotoList().size() == 0) {
            if (uploadPhotoListener != null) {
                uploadPhotoListener.uploadFailed("请添加小票");
            }
            return;
        }
        // Reached only after every photo succeeded; state is reset after notifying so the next
        // batch starts fresh.
        if (index == photoPickHelper.getPhotoList().size()) {
            if (uploadPhotoListener != null) {
                uploadPhotoListener.uploadSuccess(photoId.toString());
            }
            index = 0;
            photoId.setLength(0);
            return;
        }
        PhotoUploadTask task = new PhotoUploadTask(getActivity());
        task.initData("/tool/uploadPhoto", photoPickHelper.getPhotoList().get(index).originalUri, photoPickHelper.getPhotoList().get(index).orientation);
        task.setHttpUrlConnectionListener(this);
        task.execute();
    }

    @Override
    public void setHttpResultModel(ResultModel model) {
        // Status 0 means success: the photo_id field of the data object is appended and the next
        // photo starts through uploadPhoto. Any other status abandons the whole batch and discards
        // the ids already collected.
        if (model.status == 0) {
            String strRet = model.data.getAsJsonObject().get("photo_id").getAsString();
            // The comma goes only between ids, never before the first.
            if (TextUtils.isEmpty(photoId.toString())) {
                photoId.append(strRet);
            } else {
                photoId.append("," + strRet);
            }
            index++;
            uploadPhoto();
        } else {
            index = 0;
            photoId.setLength(0);
            if (uploadPhotoListener != null) {
                uploadPhotoListener.uploadFailed("上传失败");
            }
        }
    }


    @OnClick({R.id.photo_entrance_layout})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_entrance_layout) {
            showPhotoEntrance();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Forwarded after the base handling so the helper can react to the same request code.
        photoPickHelper.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        photoPickHelper.onPermissionsGranted(requestCode, perms);
    }

    /**
     * Receives the batch result: on success a comma-separated id string, on failure a message to
     * show.
     */
    public interface UploadPhotoListener {

        void uploadSuccess(String photoIds);

        void uploadFailed(String message);
    }
}
