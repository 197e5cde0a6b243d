/*
 * Shows a picker list of SimpleModel entries fetched from an endpoint passed in the launching
 * Intent, and returns the tapped entry to the caller. onCreate reads the "title", "tag" and "api"
 * extras, wires the views, then calls requestData, which posts to that URL with this activity as
 * the RequestHandler. The handler callbacks move the loading view through its loading, empty,
 * failure and dismissed states and feed the decoded list into the inner Adapter. Tapping a row
 * sets RESULT_OK with the model under "model" and closes through finish(4), and the failure view's
 * retry calls requestData again.
 */
package com.zalmevio.shangyantong.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 通用选择列表Activity
 */

public class SimpleListActivity extends BasicActivity implements AdapterView.OnItemClickListener, OnLoadingFailedClickListener,
        RequestHandler<ApiRequest, ApiResponse> {
    private String url;
    private Adapter adapter;
    private BaseApiRequest requestCompanyInvoice;
    @InjectView(R.id.simple_list_view)
    ListView listView;
    @InjectView(R.id.simple_loading_view)
    QCLoadingView loadingView;
    @InjectView(R.id.simple_title_text)
    TextView titleText;
    private String title;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_activity);
        // Must come after setContentView so the injected ids exist, and before initView, which
        // dereferences the bound views.
        butterknife.ButterKnife.inject(this);

        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        getTitleBar().setTitle(title);
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(4);
            }
        });
        // The endpoint is read before requestData below, which posts to it.
        url = getIntent().getStringExtra("api");
        initView();
        requestData();
    }
    @Override
    public String initTag() {
        return tag;
    }

    private void initView() {
        titleText.setText("选择" + title);
        initLoadingView(loadingView);
        loadingView.setOnLoadingFailedClickListener(this);
        listView.setOnItemClickListener(this);
        adapter = new Adapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void OnLoadingFailedClick() {
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returns the SimpleModel at that position; a null entry is ignored and the
        // screen stays open.
        SimpleModel model = (SimpleModel) parent.getAdapter().getItem(position);
        if (model != null) {
            Intent intent = new Intent();
            intent.putExtra("model", model);
            setResult(RESULT_OK, intent);
            finish(4);
        }
    }


    public void requestData() {
        // A fresh POST request is built on every call, including retries started from the failure
        // view.
        requestCompanyInvoice = new BaseApiRequest(url, "POST");
        HttpServiceUtil.Companion.postApiByOld(requestCompanyInvoice,this);
    }


    @Override
    public void onBackPressed() {
        finish(4);
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        loadingView.showLoadingView();
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Status 0 takes the success path; any other status shows the failure view and leaves the
        // list untouched.
        if (resultModel.status == 0) {
            loadingView.dismiss();
            SimpleListModel simpleModelList = GsonConverter.decode(resultModel.data, SimpleListModel.class);
            // A null or empty list shows the empty state, and the adapter keeps whatever it held
            // before.
            if (simpleModelList.list == null || simpleModelList.list.size() == 0) {
                loadingView.showLoadingEmpty(R.drawable.hospital, "暂无发票信息");
            } else {
                adapter.setData(simpleModelList.list);
                adapter.notifyDataSetChanged();
            }
        } else {
            loadingView.showLoadingFailure();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A network failure is reported only while the loading view is visible; otherwise it is
        // ignored and the list stays as shown.
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            showCenterToast(getString(R.string.network_abnormity));
            loadingView.showLoadingFailure();
        }
    }

    public class Adapter extends BasicAdapter {
        private Context context;
        private List<SimpleModel> list = new ArrayList<>();

        public Adapter(Context context) {
            this.context = context;
        }

        /**
         * A null list keeps the current one, so getCount and getItem never see null; observers are
         * notified in either case.
         */
        public void setData(List<SimpleModel> list) {
            if (list != null) {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SimpleModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView;
            // Only freshly inflated rows get a holder and the fixed text layout; recycled rows
            // reuse the holder stored in the tag, so those settings are applied once per inflated
            // view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_select_city, null);
                itemView = new ItemView(convertView);
                // Text rows are 50dp tall with a 15dp left margin, both converted to pixels by
                // dip2px.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50));
                param.leftMargin = ScreenUtils.dip2px(context, 15);
                itemView.textView.setLayoutParams(param);
                itemView.textView.setTextSize(16);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            SimpleModel companyInvoiceTitleModel = getItem(position);
            itemView.textView.setText(companyInvoiceTitleModel.title);
            itemView.lineView.setVisibility(View.VISIBLE);
            // The divider is 1 pixel high, and its params are rebuilt on every bind because a
            // recycled row may previously have been the last one.
            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Only the last row's divider spans the full width: with 3 items, position 2 gives 2+1
            // == 3, so its margin is 0, while positions 0 and 1 get 15dp.
            lineParam.setMargins(ScreenUtils.dip2px(context, (position + 1) == getCount() ? 0 : 15), 0, 0, 0);
            itemView.lineView.setLayoutParams(lineParam);
            return convertView;
        }

        public class ItemView {
            @InjectView(R.id.text_item_select_city)
            TextView textView;
            @InjectView(R.id.line_view)
            View lineView;

            public ItemView(View view) {
                butterknife.ButterKnife.inject(this, view);
            }
        }
    }
}
