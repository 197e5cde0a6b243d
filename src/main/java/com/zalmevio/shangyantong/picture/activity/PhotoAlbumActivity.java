/*
 * Lists local photo folders so the user can pick one. onCreate stops when the SD card is
 * unavailable. Otherwise it builds list from LocalImageHelper's folder map, sets up the title bar
 * with a cancel action and binds list to a PhotoAlbumAdapter. Tapping a folder saves its path to
 * preferences under folderPath and returns RESULT_OK, and the result intent itself carries no
 * extras.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.picture.adapter.PhotoAlbumAdapter;
import com.zalmevio.shangyantong.picture.model.PhotoAlbumListItemModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.LocalImageHelper;
import com.zalmevio.shangyantong.picture.utils.Utility;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地相册选择界面
 */
public class PhotoAlbumActivity extends BasicActivity {
    @InjectView(R.id.select_img_listView)
    ListView listView;

    /**
     * Backs the adapter and is indexed by click position, so entries must stay in display order.
     */
    List<PhotoAlbumListItemModel> list = new ArrayList<PhotoAlbumListItemModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_activity);
        ButterKnife.inject(this);
        // Runs before the folder map is read. finish() plus return keeps the rest of setup from
        // running without storage.
        if (!Utility.isSDcardOK()) {
            Utility.showToast(this, "SD卡不可用。");
            finish();
            return;
        }
        Map<String, List<PhotoModel>> map = LocalImageHelper.getInstance()
                .getFolderMap();
        // The all-photos entry is added first when it holds photos. It is skipped in the loop so it
        // appears only once. Each entry shows its photo count and uses its first photo as the cover.
        List<PhotoModel> allPhotos = map.get("全部照片");
        if (allPhotos != null && !allPhotos.isEmpty()) {
            list.add(new PhotoAlbumListItemModel("全部照片", allPhotos.size(), allPhotos.get(0)));
        }
        QCLog.d("map",map.size()+"---");
        // Folder order after the all-photos entry follows the map's own key iteration order.
        for (String s : map.keySet()) {

            QCLog.d("map","---"+ s);
            // Empty or null folders are skipped because the item takes get(0) of each folder as
            // its cover.
            if (s.equals("全部照片") || map.get(s) == null|| map.get(s).size()==0) {
             continue;

            }
            QCLog.d("map",map.get(s).size()+"---"+ s);
            PhotoAlbumListItemModel item = new PhotoAlbumListItemModel(s, map
                    .get(s).size(), map.get(s).get(0));
            list.add(item);

        }
        // titlebar
        getTitleBar().setLeftView(-1, null);
        // The left view is cleared with -1 and null, and the cancel item added on the right is the
        // way out.
        getTitleBar().setTitle("选择相册");
        View rightTextView = LayoutInflater.from(this).inflate(
                R.layout.title_text, null);
        TextView text = (TextView) rightTextView.findViewById(R.id.text);
        text.setText("取消");
        getTitleBar().addRightViewItem("取消", rightTextView,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PhotoAlbumActivity.this.finish(4);
                    }
                });

        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(PhotoAlbumActivity.this,
                list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent back = new Intent(PhotoAlbumActivity.this, PhotoGridActivity.class);
                back.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The chosen folder path is passed through shared preferences rather than the
                // result intent.
                PreferenceUtils.setPrefString(getApplicationContext(),
                        "folderPath", list.get(position).pathName);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, back);
                PhotoAlbumActivity.this.finish(6);
            }
        });
    }

    @Override
    public String initTag() {
        // Page tag identifying this screen to the base activity.
        return "app_page_photo_album";
    }




}
