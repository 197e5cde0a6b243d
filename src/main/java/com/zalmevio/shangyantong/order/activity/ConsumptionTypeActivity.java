/*
 * Lets the user pick a consumption type from a server-supplied list and returns it to the calling
 * activity as a result. onCreate wires the list, the loading view and the title bar, then getDate
 * posts the request. onRequestFinish decodes the reply into a SpendingTypeAdapter, and a click on
 * the failure view calls getDate again. Tapping an item returns it at once, except the entry named
 * 其他, which first opens a dialog asking for a custom description that is appended to the name.
 * Closing, going back and selecting all end through finish(4).
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeListModel;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionTypeActivity extends BasicActivity
    implements RequestHandler<ApiRequest, ApiResponse>, OnLoadingFailedClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds the EditText of the most recently opened custom-type dialog. The confirm listener
     * reads this field, so each new dialog overwrites it before its buttons can be pressed.
     */
    private ListView listView;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consumption_type_activity);
        listView = (ListView) findViewById(R.id.list_view);
        initLoadingView(R.id.loading_view, this);
        listView.setOnItemClickListener(this);
        setTitleBar();
        // getDate runs last, after initLoadingView, because it starts by showing that loading
        // view.
        getDate();
    }

    private void setTitleBar() {
        getTitleBar().setTitle("消费类型");
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the title bar sets no result here, unlike the selection path.
                ConsumptionTypeActivity.this.finish(4);
            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_consume_type";
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    /**
     * Shows the loading view and posts the list request with this activity as handler, so the
     * reply arrives in onRequestFinish or onRequestFailed. OnLoadingFailedClick calls this again
     * to retry.
     */
    public void getDate() {
        showLoadingView();
        BaseApiRequest baseApiRequest = new BaseApiRequest("/tool/getConsumptionTypeList", "POST",
           3);
        HttpServiceUtil.Companion.postApiByOld(baseApiRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Status 0 means success: the data payload is decoded into a ConsumptionTypeListModel and
        // its list feeds a fresh adapter. A null list gives an empty adapter rather than an error.
        // Any other status toasts the server message and shows the failure view.
        if (resultModel.status == 0) {
            ConsumptionTypeListModel decode = GsonConverter.decode(resultModel.data, ConsumptionTypeListModel.class);
            SpendingTypeAdapter adapter = new SpendingTypeAdapter(this, decode.list);
            listView.setAdapter(adapter);
            dismissLoading();
        }
        else {
            this.showCenterToast(resultModel.message);
            showLoadingFailure();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Network failures show a generic message from resources instead of a server one, and
        // leave the failure view up so the user can retry.
        showCenterToast(this.getString(R.string.network_abnormity));
        showLoadingFailure();
    }

    @Override
    public void OnLoadingFailedClick() {
        getDate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter, so it is the same object that is later rewritten in
        // the custom case.
        final ConsumptionTypeModel consumptionTypeModel = (ConsumptionTypeModel) parent.getAdapter()
            .getItem(position);
        if (consumptionTypeModel != null) {
            // Only an exact match on 其他 opens the dialog; every other name is returned unchanged.
            if (consumptionTypeModel.name.equals("其他")) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_edit_text_layout, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(false);
                // The dialog is shown before its window is sized and given the custom view, so
                // these calls act on the window the shown dialog uses. The width is the screen
                // width minus 30dp: a 1080px screen at density 3 gives 1080 − 90 = 990px.
                dialog.show();
                final Window window = dialog.getWindow();
                window.setLayout(ScreenUtils.getScreenWidthPixels(this) - ScreenUtils.dip2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setContentView(contentView);
                editText = (EditText) contentView.findViewById(R.id.popup_window_edit_text);
                // Clearing these two flags lets the EditText in the custom view take focus and
                // raise the soft keyboard. ADJUST_RESIZE shrinks the window so the keyboard does
                // not cover it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                    .FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                contentView.findViewById(R.id.popup_window_left_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConsumptionTypeActivity.this.hideKeyboard(v);
                            dialog.dismiss();
                        }
                    }
                );
                contentView.findViewById(R.id.popup_window_right_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Blank or whitespace-only input keeps the dialog open and shows a
                            // prompt.
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                ConsumptionTypeActivity.this.showCenterToast("请输入具体消费类型");
                            }
                            else {
                                ConsumptionTypeActivity.this.hideKeyboard(v);
                                // The chosen model is changed in place. Input "  tea " gives the
                                // name 其他－tea.
                                consumptionTypeModel.name = "其他－" + editText.getText().toString().trim();
                                ConsumptionTypeActivity.this.finish(consumptionTypeModel);
                                dialog.dismiss();
                            }
                        }
                    }
                );
            }
            else {
                finish(consumptionTypeModel);
            }
        }
    }

    /**
     * Wraps the model in a Bundle under spending_type and puts that Bundle in the result Intent
     * under bundle. A caller must therefore read the bundle extra first and then the serializable
     * inside it. RESULT_OK is set before the activity closes.
     */
    public void finish(ConsumptionTypeModel consumptionTypeModel) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("spending_type", consumptionTypeModel);
        Intent intent = new Intent();
        intent.putExtra("bundle", mBundle);
        this.setResult(Activity.RESULT_OK, intent);
        finish(4);
    }

    /**
     * Adapter over the decoded types. A null list passed in leaves the empty list created at field
     * initialisation in place, so getCount returns 0.
     */
    public class SpendingTypeAdapter extends BaseAdapter {

        private Context context;
        private List<ConsumptionTypeModel> consumptionTypeModelList = new ArrayList<ConsumptionTypeModel>();

        public SpendingTypeAdapter(Context context, List<ConsumptionTypeModel> consumptionTypeModelList) {
            super();
            this.context = context;
            if (consumptionTypeModelList != null) {
                this.consumptionTypeModelList = consumptionTypeModelList;
            }
        }

        @Override
        public int getCount() {
            return consumptionTypeModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionTypeModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // sizes and margins are set afresh below.
            convertView = View.inflate(context, R.layout.item_select_city, null);

            ItemView itemView = new ItemView(convertView);
            ConsumptionTypeModel consumptionTypeModel = consumptionTypeModelList.get(position);
            itemView.textView.setText(consumptionTypeModel.name);

            // The row text is 50dp tall with a 15dp left margin.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(context, 50f));
            param.leftMargin = ScreenUtils.dip2px(context, 15f);
            itemView.textView.setLayoutParams(param);

            itemView.textView.setTextSize(16);
            itemView.lineView.setVisibility(View.VISIBLE);
            // The divider is 1px high, and every divider except the last starts 15dp from the
            // left. With 4 types, position 3 gives 3 + 1 == 4, so its margin is 0, while position
            // 2 gets 15dp.
            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // The last item's divider spans the full width
            lineParam.setMargins(ScreenUtils.dip2px(context, position + 1 == consumptionTypeModelList.size() ? 0 : 15), 0, 0, 0);
            itemView.lineView.setLayoutParams(lineParam);
            return convertView;
        }

        /**
         * Holds the text and divider views looked up from one inflated row. It is rebuilt on each
         * getView call and is not stored as a tag.
         */
        public class ItemView {
            TextView textView;
            View lineView;

            public ItemView(View view) {
                textView = (TextView) view.findViewById(R.id.text_item_select_city);
                lineView = (View) view.findViewById(R.id.line_view);
            }
        }
    }
}
