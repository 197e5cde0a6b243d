/*
 * Lists the user's collected restaurants a page at a time and lets them open or remove one. Each
 * onResume reloads page 0 through loadDate, and the adapter asks for later pages through
 * onAddNextData. onRequestFinish tells the list request from the delete request by comparing the
 * object it receives with the stored field. The page counter is shared by loadDate, the response
 * handler and onAddNextData: loadDate sets it to the requested page and a successful response
 * moves it one further. A long press asks for confirmation, then posts a delete for that row's
 * rid, and success reloads from page 0.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.MyCollectionListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectionActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, BasicAdapter.OnAddNextDataListener {
    private ListView listView;
    /**
     * Rows gathered across pages; page 0 replaces it and later pages append, and delete looks up a
     * row's rid here by its position.
     */
    public List<RestaurantDetailModel> list = new ArrayList<>();
    private RestaurantAdapter adapter;
    /**
     * Page to request next; it holds the requested page while a load is in flight and is one past
     * it after a success.
     */
    private int page = 0;
    private BaseApiRequest loadMyCollectRequest;
    private BaseApiRequest delteCollectionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection);
        initTitle();
        initView();
    }

    private void initTitle() {
        getTitleBar().setTitle("我的收藏");
    }

    @Override
    public String initTag() {
        return "app_page_my_collection";
    }

    /**
     * 提取的（获取页面控件）
     */
    public void initView() {
        listView = (ListView) findViewById(R.id.my_collection_list);
        adapter = new RestaurantAdapter(this, 0);
        adapter.setOnAddNextDataListener(this);
        listView.setAdapter(adapter);
        initLoadingView(R.id.my_collection_loading);
        showLoadingView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RestaurantDetailModel info = (RestaurantDetailModel) parent.getAdapter().getItem(position);
                // Rows for which the adapter returns null open nothing.
                if (info == null) {
                    return;
                }
                Intent intent = new Intent(MyCollectionActivity.this, StoreDetailActivity.class);
                intent.putExtra("store_model", info);
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Kept so the positive-button listener, which is built before the dialog exists, can
            // dismiss it.
            private AlertDialog showAlertDialog;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showAlertDialog = showAlertDialog("确认取消该收藏", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog.dismiss();
                        delteCollectionRequest = new BaseApiRequest("/my/deleteCollection", "POST");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("rid", list.get(position).rid);
                        delteCollectionRequest.setParams(params);
                        HttpServiceUtil.Companion.postApiByOld(delteCollectionRequest, MyCollectionActivity.this);
                    }
                }, "否", null);
                // Consumes the long press, so the item click listener does not also open the
                // store.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume also refreshes the list after returning from the
        // store detail screen.
        loadDate(0);
        showLoadingView();
    }


    /**
     * 加载数据
     */
    public void loadDate(int i) {
        page = i;
        loadMyCollectRequest = new BaseApiRequest("/my/collection", "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(i));
        loadMyCollectRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(loadMyCollectRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel baseModel = resp.getResultModel();
        if (req == loadMyCollectRequest) {
            dismissLoading();
            if (baseModel.status == 0) {
                MyCollectionListModel listModel = GsonConverter.decode(baseModel.data, MyCollectionListModel.class);

                // An empty page after the first leaves the shown list as it is; page still
                // advances below.
                if (listModel.list == null || listModel.list.size() == 0) {
                    if (page == 0) {
                        showLoadingEmpty(R.drawable.hospital, "您当前没有收藏的餐厅哦");
                    }
                } else {
                    if (page == 0) {
                        list.clear();
                        list.addAll(listModel.list);
                    } else {
                        list.addAll(listModel.list);
                    }
                    // Passes the server's total together with the whole accumulated list, not just
                    // this page.
                    adapter.setDate(listModel.total, list);
                }
                // Example: the first success moves page from 0 to 1, so the next onAddNextData
                // requests p=1, and that success moves it to 2.
                page++;
                adapter.notifyDataSetChanged();
            } else {
                if (page == 0) {
                    showLoadingFailure();
                } else {
                    // A failure on a later page keeps the rows already shown and puts the adapter
                    // into its network-error state.
                    adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
                }
            }
            // Cleared so a later response can no longer match this request.
            loadMyCollectRequest = null;
        }

        if (req == delteCollectionRequest) {
            try {
                if (baseModel.status == 0) {
                    showCenterToast("取消收藏成功");
                    // Reloads from the first page instead of removing the row locally.
                    loadDate(0);
                } else {
                    showCenterToast(baseModel.message);
                }
            } catch (Exception e) {

            }
            delteCollectionRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Used for either request, so a failed delete also shows the network-error view.
        showLoadingNetError();
    }

    @Override
    public void onAddNextData() {
        loadDate(page);
    }
}
