/*
 * Runs a store search screen: each edit of the search field passes its text as the key to
 * AglaiaSearchDataSource and refreshes a LoadRefreshListView, which pairs that data source with
 * SearchAglaiaAdapter. The intent extra "type" is read first and is shared by the title, hint,
 * empty-state text, data source, adapter and click routing. Tapping a result opens
 * StoreDetailActivity for online-validated stores and AglaiaStoreDetailActivity for all others.
 * Tapping the loading-failed view reruns the search with the field's current text.
 */
package com.zalmevio.shangyantong.aglaia.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.adapter.SearchAglaiaAdapter;
import com.zalmevio.shangyantong.aglaia.dataSource.AglaiaSearchDataSource;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.SearchAglaiaBinding;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;

public class SearchAglaiaActivity extends BasicActivity implements OnLoadingFailedClickListener {
    private SearchAglaiaBinding binding;
    private AglaiaSearchDataSource dataSource;
    private LoadRefreshListView loadRefreshListView;
    private SearchAglaiaAdapter adapter;
    /**
     * Intent extra "type", possibly null; this class only ever compares it against "recommend".
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title checks below, which read type.
        initData();

        String title = "搜索特许商户";
        // isMSD() is checked first and wins over the rest. Because && binds tighter than ||,
        // enableUnsigned() alone selects the restaurant title, while isSytMundi() also needs type
        // to equal "recommend".
        if (QCVersionManager.getInstance().isMSD()) {
            title = "搜索业务推荐线下商户";
        } else if (QCVersionManager.getInstance().enableUnsigned()
                || QCVersionManager.getInstance().isSytMundi()
                && !TextUtils.isEmpty(type) && type.equals("recommend")) {
            title = "搜索餐厅";
        }
        getTitleBar().setTitle(title);

        // The binding is created here, before initView, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_aglaia);

        initLoadingView(R.id.lv_list, this);
        initView();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public String initTag() {
        return "app_page_aglaia_search";
    }

    private void initView() {

        String searchHint = "输入商户名称搜索";
        // Same precedence as in onCreate: enableUnsigned() alone is enough for the restaurant
        // hint, and isSytMundi() counts only with type "recommend".
        if (QCVersionManager.getInstance().enableUnsigned()
                || QCVersionManager.getInstance().isSytMundi()
                && !TextUtils.isEmpty(type) && type.equals("recommend")) {
            searchHint = "搜索餐厅名称";
        }
        binding.etSearchAglaia.setHint(searchHint);

        loadRefreshListView = new LoadRefreshListView(this, binding.lvList, binding.lvSpecialShopsSearch);

        // The data source and the adapter both receive type, so the query and the row rendering
        // follow the same mode as the title.
        dataSource = new AglaiaSearchDataSource(getApiService(), type);
        loadRefreshListView.setDataSource(dataSource);
        adapter = new SearchAglaiaAdapter(this, type);
        loadRefreshListView.setAdapter(adapter);

        binding.etSearchAglaia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including when the field is cleared; the key is replaced
                // before refresh() so the reload uses the new text.
                dataSource.setKey(s.toString());
                loadRefreshListView.refresh();
            }
        });

        dataSource.setOnUpdateListViewListener(new AglaiaSearchDataSource.OnUpdateListViewListener() {
            @Override
            public void onLoadingEmpty() {
                String subTitle = "未搜索到相关特许商户信息";
                if (QCVersionManager.getInstance().isMSD()) {
                    subTitle = "未搜索到业务推荐线下商户信息";
                } else if (QCVersionManager.getInstance().enableUnsigned()
                        || QCVersionManager.getInstance().isSytMundi()
                        && !TextUtils.isEmpty(type) && type.equals("recommend")) {
                    // In restaurant mode the empty state shows only its main text, with no
                    // subtitle.
                    subTitle = "";
                }
                showLoadingEmpty(R.drawable.search_restaurant, "未搜索到餐厅", subTitle);
            }

            @Override
            public void clearList() {
                dismissLoading();
                // Passing null with flush=true empties the adapter's list without adding rows.
                adapter.notifyDataChanged(null, true);
            }
        });

        binding.lvSpecialShopsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading from parent's adapter rather than the adapter field keeps the position
                // matched if the ListView wraps the adapter, for example with header views.
                Object selected = parent.getAdapter().getItem(position);
                AglaiaStoreDetailModel model = (AglaiaStoreDetailModel) selected;
                if (model == null)
                    return;

                //跳转普通餐厅详情
                if (!TextUtils.isEmpty(model.status) && model.status.equals("VALIDATION_SUCCESS_ONLINE")) {
                    // Only stores whose status is "VALIDATION_SUCCESS_ONLINE" open the regular
                    // store detail, keyed by rid as a string. Any other status, including null or
                    // empty, opens the Aglaia detail keyed by sourceId.
                    Intent intent = new Intent(SearchAglaiaActivity.this, StoreDetailActivity.class);
                    intent.putExtra("store_id", String.valueOf(model.rid));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchAglaiaActivity.this, AglaiaStoreDetailActivity.class);
                    intent.putExtra("sourceId", model.sourceId);
                    // isAglaia is sent as the string "2" when enableUnsigned() is true and "1"
                    // otherwise. isRecommend is sent as the text "true" or "false", and
                    // "recommend".equals(type) also handles a null type.
                    if (QCVersionManager.getInstance().enableUnsigned()) {
                        intent.putExtra("isAglaia", String.valueOf(2));
                    } else {
                        intent.putExtra("isAglaia", String.valueOf(1));
                    }
                    intent.putExtra("isRecommend", "recommend".equals(type) ? "true" : "false");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void OnLoadingFailedClick() {
        // The retry re-reads the field, so the failed load is repeated with whatever text is now
        // shown.
        dataSource.setKey(binding.etSearchAglaia.getText().toString());
        loadRefreshListView.refresh();
    }
}
