/*
 * Lists the second level of an organization choice and returns the tapped OrganizationSubModel to
 * the caller under "organizationSubModel" in a "bundle" extra. The type comes from the intent's
 * "type" extra or, when that is 0, from the "type" stored in the "bundle" extra. With type
 * TYPE_ANG_DSMPHARM, getData requests /tool/getOrganizationList with type TYPE and onRequestFinish
 * fills the list. For any other type, the list is the subList of the OrganizationModel passed in
 * the bundle, and no request is made. Type 3 only relabels the title and hint, and the type also
 * picks the back icon and how onFinish closes the screen.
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
import com.zalmevio.shangyantong.register.adapter.CompanyAdapter;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubListModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubModel;

import java.util.HashMap;

/*
* 公司列表
* 当type == 1 时，请求组织列表接口获取数据
* 其他情况下，从Intent传入的OrganizationModel中读取子集
* 当type == 3 时，显示为产品列表
* */
public class CompanyActivity extends BasicActivity implements RequestHandler<ApiRequest,ApiResponse> {

    /**
     * Sent as the "type" parameter, in place of this screen's own type, when the list is fetched
     * from the server.
     */
    public static final int TYPE = 5;
    public static final int TYPE_ANG_DSMPHARM = 1;
    ListView listView;

    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);

        type = getIntent().getIntExtra("type",0);
        // BusinessUnitActivity puts the type only inside the bundle, so in that case the bundle is
        // required here. For example, a bundled 2 gives type 2 and shows the passed subList, while
        // a bundled 1 makes this screen fetch from the server instead.
        if (type == 0) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            type = bundle.getInt("type",0);
        }

        if(type == TYPE_ANG_DSMPHARM){
            getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinish();
                }
            });
        }else{
            getTitleBar().setLeftView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinish();
                }
            });
        }
        if(type == 3){
            getTitleBar().setTitle("产品");
        } else {
            getTitleBar().setTitle(getString(R.string.register_company_title));
        }

        initView();
        getData();
    }

    @Override
    public String initTag() {
        return "app_page_company_list";
    }

    private void initView(){
        TextView hintTitle = (TextView) findViewById(R.id.company_hint_title);
        if(type == 3){
            hintTitle.setText("请选择部门所属的产品");
        } else {
            hintTitle.setText(getString(R.string.register_company_hint));
        }

        initLoadingView(R.id.loading_view, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                getData();
            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrganizationSubModel organizationSubModel = (OrganizationSubModel)parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("organizationSubModel",organizationSubModel);
                intent.putExtra("bundle",bundle);
                setResult(RESULT_OK,intent);
                // Every pick closes with finish(4) whatever the type, unlike back navigation,
                // which goes through onFinish.
                finish(4);
            }
        });
    }

    public void getData(){
        // The failure view's retry also calls getData, so the loading view is shown again on each
        // attempt.
        showLoadingView();
        if(type == TYPE_ANG_DSMPHARM){
            BaseApiRequest apiRequest = new BaseApiRequest("/tool/getOrganizationList","POST");
            HashMap<String,String> params = new HashMap<>();
            params.put("type",String.valueOf(TYPE));
            apiRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(apiRequest,this);
        }else{
            OrganizationModel organizationModel;
            // Non-server types need "organizationModel" in the "bundle" extra; its subList is
            // shown as it is, and BusinessUnitActivity opens this screen only when that list is
            // non-empty.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            organizationModel = (OrganizationModel)bundle.get("organizationModel");

            CompanyAdapter adapter = new CompanyAdapter(this,organizationModel.subList);
            listView.setAdapter(adapter);
            dismissLoading();
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Type TYPE_ANG_DSMPHARM closes with BasicActivity's finish(4), and every other type with the
     * plain finish().
     */
    void onFinish(){
        if(type == TYPE_ANG_DSMPHARM){
            finish(4);
        }else{
            finish();
        }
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
        if(resultModel.status == 0){
            dismissLoading();
            OrganizationSubListModel model = GsonConverter.decode(resultModel.data,OrganizationSubListModel.class);
            // A decoded but empty list shows the empty state, whereas a missing list or a non-zero
            // status shows the failure view.
            if(model != null && model.list != null){
                CompanyAdapter adapter = new CompanyAdapter(this,model.list);
                listView.setAdapter(adapter);
                if(adapter.getCount() == 0){
                    showLoadingEmpty(R.drawable.company_procurement_icon,"暂无" + getString(R.string.register_company_title));
                }
            } else {
                showLoadingFailure();
            }
        } else {
            dismissLoading();
            showLoadingFailure();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Network errors both show a toast and show the error view, which offers a retry.
        showCenterToast(getString(R.string.network_abnormity));
        showLoadingNetError();
    }
}
