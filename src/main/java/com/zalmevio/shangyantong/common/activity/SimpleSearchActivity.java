/*
 * Lets the user search a server-side list by keyword and returns the chosen SimpleModel to the
 * caller. onCreate reads the "title", "api" and "type" extras and immediately sends a request with
 * an empty keyword to load the full list. Every text change clears the adapter and posts a new
 * request carrying the current keywords and type. Each request replaces requestApi, and both
 * response callbacks act only on the request that matches it. Results go into SimpleSearchAdapter,
 * with a header row or a no-result row added depending on the keyword, and tapping a row of view
 * type 2 returns it under "model".
 */
package com.zalmevio.shangyantong.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.adapter.SimpleSearchAdapter;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleSearchActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse> {

    @InjectView(R.id.search_list_view)
    ListView listView;
    @InjectView(R.id.search_edit_text)
    ClearEditText searchEditText;
    @InjectView(R.id.search_loading_view)
    QCLoadingView loadingView;

    /**
     * These default to empty strings, but onCreate overwrites them with the extras, which are null
     * when absent.
     */
    private String api = "";
    private String type = "";
    private String title = "";
    private SimpleSearchAdapter searchAdapter;
    private BaseApiRequest requestApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_search_activity);
        ButterKnife.inject(this);
        title = getIntent().getStringExtra("title");
        api = getIntent().getStringExtra("api");
        type = getIntent().getStringExtra("type");
        setTitleBar(title);
        initView();
        requestData("");
    }

    @Override
    public String initTag() {
        // Uses a fixed tag rather than one taken from the Intent.
        return "app_page_register_code_list";
    }

    private void setTitleBar(String title) {
        getTitleBar().setTitle(title);
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before backing out through onBackPressed, which finishes the
                // screen.
                hideKeyboard(v);
                onBackPressed();
            }
        });
    }

    private void initView() {
        initLoadingView(loadingView);
        // The loading view is shown only here, once; later searches do not show it again because
        // onRequestStart is empty.
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // Retry repeats the search for whatever text is currently in the field.
                requestData(searchEditText.getText().toString());
            }
        });
        searchAdapter = new SimpleSearchAdapter(this);
        listView.setAdapter(searchAdapter);

        searchEditText.setHint("请输入您要搜索的" + title);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old rows are cleared at once, so stale results never sit under a new query while
                // its request is in flight.
                searchAdapter.clearList();
                CharSequence temp = searchEditText.getText();
                // Both branches send the field's text; the else branch just makes the empty
                // keyword explicit.
                if (!TextUtils.isEmpty(temp)) {
                    requestData(temp.toString());
                } else {
                    requestData("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                // only regular result rows can be picked
                if (adapter.getItemViewType(position) == 2) {
                    // Hides the keyboard, then returns the tapped model with RESULT_OK and
                    // finishes.
                    hideKeyboard(view);
                    Intent intent = new Intent();
                    intent.putExtra("model", (SimpleModel) parent.getAdapter().getItem(position));
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
    }

    private void requestData(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", query);
        params.put("type", type);
        // Each call builds and stores a new request object, so a response to any earlier query no
        // longer equals requestApi and is dropped.
        requestApi = new BaseApiRequest(api, "POST", 1);
        requestApi.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestApi,this);
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Ignores late responses from superseded searches, since fast typing fires several
        // overlapping requests.
        if (req == requestApi) {
            ResultModel resultModel = resp.getResultModel();
            if (resultModel.status == 0) {
                SimpleListModel simpleListModel = GsonConverter.decode(resultModel.data, SimpleListModel.class);
                // An empty keyword means the initial full list. Only that case can show the
                // empty state.
                if (TextUtils.isEmpty(requestApi.getParams().get("keywords") + "")) {
                    loadingView.dismiss();
                    if (simpleListModel.list == null || simpleListModel.list.size() == 0) {
                        loadingView.showLoadingEmpty(-1, "暂无数据");
                        return;
                    } else {
                        // A non-empty full list gets a prompt row with id "-1" inserted at index
                        // 0, so 3 results become 4 rows.
                        simpleListModel.list.add(0, new SimpleModel("-1", "选择您所属的" + title));
                    }
                } else {
                    loadingView.dismiss();
                    if (simpleListModel.list == null || simpleListModel.list.size() == 0) {
                        // A search with no matches shows a single row with id "-2" naming the
                        // missing item, instead of the empty state.
                        simpleListModel.list = new ArrayList<SimpleModel>();
                        simpleListModel.list.add(new SimpleModel("-2", "搜索不到该" + title));
                    }
                }
                searchAdapter.setList(simpleListModel.list);
            } else {
                // A non-zero status shows the server's message in a toast and switches to the
                // failure view.
                showCenterToast(resultModel.message);
                loadingView.showLoadingFailure();
            }
        }

    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == requestApi) {
            // While the loading view is visible the failure view is shown; otherwise a "-2" row
            // with the network message is appended to the adapter's current list.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showLoadingFailure();
            } else {
                searchAdapter.getList().add(new SimpleModel("-2", getString(R.string.network_abnormity)));
                searchAdapter.notifyDataSetChanged();
            }
        }
    }
}
