/*
 * Lets the user search for registered people by keyword and returns the chosen person's uid and
 * username to the calling screen as an OK result. Each edit of the search box sends a POST to
 * /my/fellowList with the trimmed text as "keywords". The newest request is kept in latestRequest
 * so that only its reply updates the screen. onRequestFinish then shows either the hint panel (for
 * an empty box, zero matches or a non-zero status) or the matching users in the adapter. Tapping a
 * row that holds a UserProfileModel hides the keyboard, sets the result and finishes.
 */
package com.zalmevio.shangyantong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.FellowListAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.UserListModel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FellowListActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, AdapterView.OnItemClickListener {

    ListView listView;
    EditText searchEditText;
    FellowListAdapter adapter;
    View defaultLayout;
    TextView hintText;
    LinearLayout llActivityFellow;
    /**
     * Most recent search request sent; a reply whose request is not this exact instance is
     * dropped, so an older reply that arrives after a newer one cannot overwrite the list with
     * stale matches.
     */
    private BaseApiRequest latestRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fellow_list);
        getTitleBar().setTitle("选择实际用餐人");
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_fellow_list";
    }

    public void initView() {
        defaultLayout = findViewById(R.id.default_layout);
        hintText = (TextView) findViewById(R.id.hint_text);
        llActivityFellow = (LinearLayout) findViewById(R.id.ll_activity_fellow);

        searchEditText = (EditText) findViewById(R.id.edit_search_fellow);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs on every edit, deletions included; typing "abc" sends three requests, for "a",
            // "ab" and "abc", and only the reply to the last one is shown. Clearing the box still
            // sends a request with an empty keyword.
            @Override
            public void afterTextChanged(Editable s) {
                getDate(searchEditText.getText().toString().trim());
            }
        });
        listView = (ListView) findViewById(R.id.fellow_list);
        adapter = new FellowListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The request is recorded as latestRequest before it is dispatched, so the identity check in
     * onRequestFinish compares against the request actually in flight; replies come back through
     * this activity's RequestHandler callbacks.
     */
    public void getDate(String key) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keywords", key);
        BaseApiRequest request = new BaseApiRequest("/my/fellowList", "POST");
        request.setParams(params);
        latestRequest = request;
        HttpServiceUtil.Companion.postApiByOld(request, this);
    }


    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int downloaded, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {

        // Reference comparison, not equality: two searches for the same text are still different
        // requests, and only the newest counts.
        if (req != latestRequest) {
            return;
        }
        ResultModel resultModel = resp.getResultModel();
        List<Object> objectListView = new ArrayList<>();
        // The box is re-read here instead of using the request's keyword: whenever the trimmed
        // text is empty, the reply's data is ignored, the list is emptied and the default hint is
        // shown on a grey background.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            defaultLayout.setVisibility(View.VISIBLE);
            hintText.setText(getString(R.string.fellow_hint));
            llActivityFellow.setBackgroundColor(Color.parseColor("#eeeeee"));
            return;
        }

        if (resultModel.status == 0) {
            UserListModel model = GsonConverter.decode(resultModel.data, UserListModel.class);
            // A total of zero is shown as not found, with the same message and white background as
            // a failed status below; the adapter is not cleared in this branch.
            if (model.total == 0) {
                defaultLayout.setVisibility(View.VISIBLE);
                llActivityFellow.setBackgroundColor(Color.parseColor("#ffffff"));
                hintText.setText(Html.fromHtml("<font color='#34394c'><big>未找到相关人员</big></font><br/>请确认实际用餐人是否注册商宴通账号"));
            } else {
                // Hides the hint panel and replaces the adapter's rows with this reply's users.
                defaultLayout.setVisibility(View.GONE);
                objectListView.addAll(model.list);
                adapter.setList(objectListView);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any non-zero status is presented to the user exactly like an empty result, not as an
            // error.
            defaultLayout.setVisibility(View.VISIBLE);
            llActivityFellow.setBackgroundColor(Color.parseColor("#ffffff"));
            hintText.setText(Html.fromHtml("<font color='#34394c'><big>未找到相关人员</big></font><br/>请确认实际用餐人是否注册商宴通账号"));
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Only shows a toast; the list and hint panel keep their current state, and this callback
        // does not compare req with latestRequest.
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        hideKeyboard(searchEditText);
        // The item is read through the parent's adapter; rows that are not UserProfileModel are
        // ignored and the screen stays open.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof UserProfileModel) {
            Intent data = new Intent();
            // The caller reads the "uid" and "name" extras from the RESULT_OK intent.
            data.putExtra("uid", ((UserProfileModel) item).uid);
            data.putExtra("name", ((UserProfileModel) item).username);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
