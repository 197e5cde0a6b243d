/*
 * Lists the signed-in user's saved credit cards from "/qcpay/getUserAccount". A header row above
 * them opens EditCardActivity to add a card. The "status" extra chooses the mode: with STATUS_PAY,
 * tapping a card returns it under "mycard" with RESULT_OK; with any other value, card rows do
 * nothing when tapped. When EditCardActivity returns RESULT_OK, the list is fetched again. The
 * field apiRequest holds the request in flight, so onRequestFinish can ignore responses to any
 * other request; it is cleared once a response is handled.
 */
package com.zalmevio.shangyantong.pay.activity;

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
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.adapter.MyCardAdapter;

import java.util.HashMap;

public class PayCardListActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse> {
    public static final int STATUS_PAY = 0;
    public static final int STATUS_PERSON = 1;
    /**
     * Used as the request code for EditCardActivity; onActivityResult refreshes only when this
     * code comes back.
     */
    public static final int RESULT_EDIT_CARD = 1002;
    private ListView mCardList;
    /**
     * Read from the account manager in onCreate and sent as "user_id" on every fetch.
     */
    private String userId  ="";
    /**
     * Defaults to STATUS_PAY when the launching intent has no "status" extra.
     */
    private int status = 0;
    View bank;
    MyCardAdapter peyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_card_list_activity);
        userId = QCAccountManager.getInstance().getUserId();
        status = getIntent().getIntExtra("status", STATUS_PAY);
        initTitle();
        initViews();
        getDada();
    }
    /**
     * Each getDada call replaces this, so only the response to the newest request is processed.
     */
    BaseApiRequest apiRequest;

    @Override
    public String initTag() {
        return "app_page_pay_card_list";
    }

    private void getDada(){
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        apiRequest = new BaseApiRequest("/qcpay/getUserAccount", "POST");
        apiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequest, this);
    }


    private void initViews() {
        initLoadingView(R.id.loading_view, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                getDada();
            }
        });
        showLoadingView();
        mCardList = (ListView) findViewById(R.id.pey_cred_list);
        // Inflated without a parent and then added with addHeaderView. Its own click listener
        // opens the add-card screen.
        bank = getLayoutInflater().inflate(R.layout.pay_new_bank, null);
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayCardListActivity.this ,EditCardActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, RESULT_EDIT_CARD);
            }
        });
        // With a header present, item-click positions count the header as position 0. The card is
        // therefore read through parent.getAdapter(), which accounts for the header, and not
        // through peyAdapter directly.
        mCardList.addHeaderView(bank);
        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(status== PayCardListActivity.STATUS_PAY) {
                    CardModel cardModel = (CardModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mycard", cardModel);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        peyAdapter = new MyCardAdapter(this);
        mCardList.setAdapter(peyAdapter);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the list as it is; only RESULT_OK triggers a reload.
        if(requestCode==RESULT_EDIT_CARD&&resultCode== RESULT_OK){
            getDada();
        }
    }

    /***
     * 初始化标题
     */
    private void initTitle() {
        getTitleBar().setTitle("我的信用卡");
    }


    @Override
    public void onRequestStart(ApiRequest req) {


    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Responses are matched by object identity with the pending request; anything else returns
        // before any UI change.
        if(apiRequest == req){
            mCardList.setVisibility(View.VISIBLE);
        }else{
            return;
        }
        ResultModel resultModel = resp.getResultModel();
        if (resultModel.status == 0) {
            CardListModel model = GsonConverter.decode(resultModel.data, CardListModel.class);
            // On success the header is shown together with the cards, so the add-card entry
            // appears only after a successful load.
            peyAdapter.setList(model.list);
            peyAdapter.notifyDataSetChanged();
            bank.setVisibility(View.VISIBLE);
            dismissLoading();
        } else {
            showLoadingFailure();
            showCenterToast(resultModel.message);
            // The header is hidden whenever loading fails, both here and in onRequestFailed.
            bank.setVisibility(View.GONE);
        }
        // Clearing the field makes a second delivery of the same response fail the identity check
        // and be ignored.
        apiRequest = null;
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        //加载信息失败，显示网络连接错误
        showLoadingNetError();
        bank.setVisibility(View.GONE);
    }
}
