/*
 * Hosts a hospital or customer search page that shows one of two fragments in a single container.
 * onCreate works out `type` from the intent and builds one shared arguments Bundle. It then shows
 * the list fragment through setHospitalAllFragment. setHospitalSearchFragment stacks the search
 * fragment over the list and sets thisThatPage, which onKeyDown reads to choose between closing
 * the page and removing that fragment. addSelectHospital posts a chosen hospital id on its own,
 * apart from the fragment switching.
 */
package com.zalmevio.shangyantong.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.search.fragment.HospitalAllFragment;
import com.zalmevio.shangyantong.search.fragment.HospitalSearchFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 医疗搜索
 */
public class HospitalSearchActivity extends BasicActivity {

    /**
     * Both fragments are created lazily on first use and then reused, so each keeps the arguments
     * it was given at creation.
     */
    private HospitalSearchFragment hospitalSearchFragment;
    private HospitalAllFragment hospitalAllFragment;
    /**
     * Shared arguments for both fragments, filled once in onCreate; a fragment only reads it
     * through setArguments when it is first created.
     */
    Bundle bundle;
    private BaseApiRequest addSelectHospitalRequest;
    /**
     * True while the search fragment sits over the list; the three fragment methods keep it in
     * step with what is shown.
     */
    public boolean thisThatPage;

    /**
     * Within this class only onCreate reads `type`, and only to compare it with 3 for the title.
     */
    public int type = 0;// 0:无处 1:酒店 2:餐厅  3.医院
    public final static int TYPE_HOTEL = 1;
    public final static int TYPE_RESTAURANT = 2;
    public final static int TYPE_HOSPITAL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_search_activity);
        Intent intent = getIntent();
        String weexData = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(weexData)) {
            // The "data" JSON string takes priority over the intent extra and URI. Its number is
            // read as a Double, so {"type":3} gives 3.0 and intValue() gives 3. An absent or
            // non-numeric "type" leaves type at 0.
            Map<String, Object> map = GsonConverter.decode(weexData, Map.class);
            Object typeValue = map.get("type");
            type = typeValue instanceof Double ? ((Double) typeValue).intValue() : 0;
        } else {
            Uri data = intent.getData();
            // The "type" extra is used first. The URI query parameter is consulted only when that
            // extra is missing or 0, and an absent or non-numeric parameter leaves type at 0.
            type = intent.getIntExtra("type", 0);
            if (type == 0 && data != null) {
                try {
                    type = Integer.parseInt(data.getQueryParameter("type"));
                } catch (NumberFormatException e) {
                    type = 0;
                }
            }
        }

        // The Bundle must be filled before setHospitalAllFragment runs, because that fragment
        // takes this same object. Type 3 gives the title 医院; any other value, including 0, gives
        // 客户.
        bundle = new Bundle();
        bundle.putString("title", type == 3 ? "医院" : "客户");
        setHospitalAllFragment();
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public String initTag() {
        return "app_page_search_hospital";
    }

    //Fragment 需要区分点击取消按钮是HospitalSearchFragment
    public void setHospitalAllFragment() {
        thisThatPage = false;
        if (hospitalAllFragment == null) {
            hospitalAllFragment = new HospitalAllFragment();
            hospitalAllFragment.setArguments(bundle);
        }
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        // replace removes whatever the container holds, including an added search fragment. The
        // step is not put on the back stack, so back cannot undo it.
        transaction.replace(R.id.hospital_search_fragment, hospitalAllFragment, "HISTORY_RESTAURANT_FRAGMENTS");
        transaction.commit();
    }


    public void setHospitalSearchFragment() {
        thisThatPage = true;
        if (hospitalSearchFragment == null) {
            hospitalSearchFragment = new HospitalSearchFragment();
            hospitalSearchFragment.setArguments(bundle);
        }
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        // add keeps the list fragment underneath rather than replacing it, and the named back
        // stack entry records the step.
        transaction.add(R.id.hospital_search_fragment, hospitalSearchFragment, "HISTORY_RESTAURANT_FRAGMENT");
        transaction.addToBackStack("HospitalSearchFragment");
        transaction.commit();
    }

    public void removeHospitalSearchFragment() {
        thisThatPage = false;
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        // The removal is also recorded on the back stack, so popping that entry would add the
        // fragment again.
        transaction.remove(hospitalSearchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!thisThatPage) {
                // On the list page, back ends the activity through BasicActivity's finish(4)
                // instead of the default back handling.
                finish(4);
            } else {
                removeHospitalSearchFragment();
            }
            // Returning true stops the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //提交选择的医院
    //hospital_id	是	int	## 医院id
    public void addSelectHospital(String id) {
        // Each call builds a new POST request to /tool/addSelectHospital with the single parameter
        // hospital_id; the field keeps only the latest request.
        addSelectHospitalRequest = new BaseApiRequest("/tool/addSelectHospital", "POST");
        HashMap<String, String> param = new HashMap<>();
        param.put("hospital_id", id);
        addSelectHospitalRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(addSelectHospitalRequest, null);
    }


}
