/*
 * Shows a list of organizations of the kind given by the int extra "type" and hands the chosen one
 * back to the caller. onCreate picks the title and hint from that type, then getData posts it to
 * /tool/getOrganizationList, and onRequestFinish fills the list from the decoded
 * OrganizationListModel or shows the failure view. A tapped entry with a non-empty subList opens
 * CompanyActivity for the next level, and onActivityResult relays its result. An entry without
 * children is returned at once under the key "organizationModel" inside a "bundle" extra.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.zalmevio.shangyantong.register.adapter.DivisionAdapter;
import com.zalmevio.shangyantong.register.model.OrganizationListModel;
import com.zalmevio.shangyantong.register.model.OrganizationModel;

import java.util.HashMap;

public class BusinessUnitActivity extends BasicActivity implements RequestHandler<ApiRequest,ApiResponse> {

    /**
     * Values of the "type" extra; typeId is sent unchanged as the request parameter, and only
     * TYPE_REGION changes the title and hint in this screen.
     */
    public static final int TYPE_REGION = 1;
    public static final int TYPE_BU = 2;
    public static final int TYPE_DEPARTMENT = 3;
    public static final int TYPE_PRODUCT_GROUP = 5;

    ListView listView;

    /**
     * Read once in onCreate from the "type" extra, 0 if absent; any value other than TYPE_REGION
     * gets the business-unit title and hint.
     */
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);

        typeId = getIntent().getIntExtra("type",0);
        if(typeId == TYPE_REGION){
            getTitleBar().setTitle(getString(R.string.division_name));
        }else{
            getTitleBar().setTitle(getString(R.string.business_unit_title));
        }
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(4);
            }
        });

        initView();
        getData();
    }

    @Override
    public String initTag() {
        return "app_page_register_department_list";
    }

    private void initView(){

        TextView hintText = (TextView) findViewById(R.id.company_hint_title);
        if(typeId == TYPE_REGION){
            hintText.setText(getString(R.string.division_hint));
        }else{
            hintText.setText(getString(R.string.business_unit_hint));
        }

        // The retry on the failure view calls getData again with the same typeId.
        initLoadingView(R.id.loading_view, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                getData();
            }
        });
        showLoadingView();

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                OrganizationModel organizationModel = (OrganizationModel)parent.getAdapter().getItem(position);
                //请求子集如果为空，则视为当前subList为最后一层，直接进行下一步操作
                if(organizationModel.subList != null && organizationModel.subList.size() != 0){
                    Intent intent = new Intent(BusinessUnitActivity.this,CompanyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("organizationModel",organizationModel);
                    // The type goes inside the bundle, not on the intent itself, so
                    // CompanyActivity reads the intent extra as 0 and falls back to this bundled
                    // value.
                    bundle.putInt("type",typeId);
                    intent.putExtra("bundle",bundle);
                    // Request code 1001 is matched in onActivityResult to pass the sub-level pick
                    // back up.
                    startActivityForResult(intent,1001);
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("organizationModel",organizationModel);
                    intent.putExtra("bundle",bundle);
                    // Here the caller gets "organizationModel" in the "bundle" extra, but a pick
                    // made in CompanyActivity arrives as "organizationSubModel", so the caller
                    // must check both keys.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 1001:
                // A cancelled sub-level leaves this list open for another choice; only RESULT_OK
                // is forwarded, with its data unchanged, to this activity's caller.
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK,data);
                    finish(4);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    public void getData(){
        BaseApiRequest apiRequest = new BaseApiRequest("/tool/getOrganizationList","POST");
        HashMap<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(typeId));
        apiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequest,this);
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
        // Status 0 is the success code; a successful reply with a missing or empty list is still
        // shown as a failure, not as an empty list.
        if(resultModel.status == 0){
            OrganizationListModel model = GsonConverter.decode(resultModel.data,OrganizationListModel.class);
            if(model != null && model.list != null && model.list.size() != 0){
                dismissLoading();
                DivisionAdapter adapter = new DivisionAdapter(this,model.list);
                listView.setAdapter(adapter);
            }else{
                showLoadingFailure();
            }
        }else{
            showLoadingFailure();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Transport errors get the network-error view, separate from the failure view used for a
        // bad or empty reply.
        showLoadingNetError();
    }
}
