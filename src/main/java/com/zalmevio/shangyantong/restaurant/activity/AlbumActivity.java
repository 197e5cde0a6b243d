/*
 * Shows a grid of restaurant images in one of two modes chosen by the intent's type extra. In
 * environment mode, image URLs are fetched page by page from /search/indoor using the restaurant
 * id. In credentials mode, the images passed in the intent are shown at once. Fetched URLs are
 * wrapped as ImageBrowseModel entries and added to the shared list, and the whole list is handed
 * to the adapter together with the server's total. The adapter's next-data callback requests the
 * current value of the page counter, and each successful response advances that counter. A pending
 * request is aborted when the activity is destroyed.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.SearchIndoorModel;
import com.zalmevio.shangyantong.restaurant.adapter.PhotoGridViewAdapter;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑
 **/
public class AlbumActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>{

    /**
     * Mode values read from the type extra. Any other value leaves the title unset, sends no
     * request and keeps the loading view showing.
     */
    public static final int TYPE_SHOP_SETTING = 0;// 餐厅环境
    public static final int TYPE_CREDENTIALS = 1;// 餐厅证照
    /**
     * Restaurant id sent as the id parameter; it is read from the intent only in environment mode.
     */
    private String rid;
    private int type;
    private BaseApiRequest loadDataRequest;

    @InjectView(R.id.album_grid_view)//图片列表
    GridView gridView;

    private PhotoGridViewAdapter photoAdapter;
    /**
     * Accumulated images: replaced by the intent's images list in credentials mode, and extended
     * by each successful page in environment mode.
     */
    public List<ImageBrowseModel> list = new ArrayList<ImageBrowseModel>();
    /**
     * Next page to request. sendPhotoRequest sets it, and each successful response adds one, so
     * after page 0 succeeds it becomes 1 and the adapter's next-data call asks for page 1.
     */
    private int page = 0;
    /**
     * Total count reported by the server. It stays 0 in credentials mode, where that 0 is passed
     * to the adapter as it is.
     */
    private int total = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // A missing type extra falls back to environment mode.
        type = intent.getIntExtra("type", TYPE_SHOP_SETTING);
        if (type == TYPE_SHOP_SETTING) {
            rid = intent.getStringExtra("id");
        } else if(type == TYPE_CREDENTIALS){
            list = intent.getParcelableArrayListExtra("images");
        }
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisService.addNewMarkPoint("餐厅详情","页面展示","餐厅环境", "查看环境图片", null);
    }
    private void initTitle() {
        if(type == TYPE_SHOP_SETTING){
            getTitleBar().setTitle("餐厅环境");
        }
        else if(type == TYPE_CREDENTIALS){
            getTitleBar().setTitle("餐厅证照");
        }
    }

    @Override
    public String initTag() {
        return "app_page_restaurant_image";
    }

    private void initView() {
        photoAdapter = new PhotoGridViewAdapter(this);
        photoAdapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                sendPhotoRequest(page);
            }
        });
        gridView.setAdapter(photoAdapter);
        // Tapping the failure view restarts loading from page 0.
        initLoadingView(R.id.album_loading_view, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                sendPhotoRequest(0);
            }
        });

        showLoadingView();
        if(type == TYPE_SHOP_SETTING){
            sendPhotoRequest(0);
        }
        else if(type == TYPE_CREDENTIALS){
            dismissLoading();
            // Credentials mode needs no request: the list from the intent goes straight to the
            // adapter.
            photoAdapter.appendResult(list, total);
            photoAdapter.notifyDataSetChanged();

        }

    }

    public void sendPhotoRequest(int page) {
        this.page = page;
        // Replacing loadDataRequest makes this the only request whose response onRequestFinish
        // will handle.
        loadDataRequest = new BaseApiRequest("/search/indoor", "POST");
        Map<String, String> param = new HashMap<>();
        param.put("id", rid);
        param.put("p", String.valueOf(page));
        loadDataRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(loadDataRequest,this);

    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }


    @Override
    public void onRequestProgress(ApiRequest request, int current, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {

        ResultModel result = response.getResultModel();

        // Responses are matched by identity to the latest request, so an older request that
        // finishes late is ignored.
        if(request == loadDataRequest){
            dismissLoading();
            if(result.status == 0){
                // The page advances on any success status, even when decoding yields no model.
                page++;
                SearchIndoorModel model = GsonConverter.decode(result.data,SearchIndoorModel.class);
                if (model != null) {
                    total = model.total;
                }
                if(model!=null&&model.list!=null) {
                    for (String url : model.list) {
                        ImageBrowseModel photoModel = new ImageBrowseModel();
                        photoModel.url = url;
                        // Every image in a page shares that page's thumbnail postfix.
                        photoModel.thumbPostfix = model.thumb_postfix;
                        list.add(photoModel);
                    }
                }
                // The whole accumulated list is passed each time, not only the new page.
                photoAdapter.appendResult(list, total);
                photoAdapter.notifyDataSetChanged();
                // The empty state appears only when the adapter still has no items after this
                // update.
                if(photoAdapter.getCount() == 0){
                    showLoadingEmpty(R.drawable.default_image,"该商户无图册");
                }
            } else {
                showLoadingFailure();
            }
            // Cleared so that onDestroy aborts only a request that is still in flight.
            loadDataRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        // On a network failure loadDataRequest is not cleared, so a later onDestroy still aborts
        // it.
        showLoadingNetError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadDataRequest!=null){
            getApiService().abort(loadDataRequest,this,true);
        }
    }

}
