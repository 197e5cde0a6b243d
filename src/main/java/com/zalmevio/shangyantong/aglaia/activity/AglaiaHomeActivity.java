/*
 * Shows a store list screen whose mode comes from the "type" query parameter of the launching URI,
 * and falls back to PAGE_TYPE_AGLAIA when there is no URI or no such parameter. onCreate inflates
 * the layout, reads the mode and passes it to the presenter. The IAglaiaHomeView methods below
 * then fill in the title bar, header, chain-store entry and list fragment. The title bar's right
 * item is inflated in setTitleBar and kept in a field, so updateRedDotView works only after
 * setTitleBar has run. Taps on that item go either to the fragment's clickAddAglaia or to a weex
 * page built from the scheme value.
 */
package com.zalmevio.shangyantong.aglaia.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.fragment.MyStoreFragment;
import com.zalmevio.shangyantong.aglaia.fragment.NewMyStoreFragment;
import com.zalmevio.shangyantong.aglaia.presenter.AglaiaHomePresenter;
import com.zalmevio.shangyantong.aglaia.view.IAglaiaHomeView;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.databinding.AglaiaHomeBinding;
import com.zalmevio.shangyantong.widget.BadgeView;

public class AglaiaHomeActivity extends MvpActivity<AglaiaHomePresenter> implements IAglaiaHomeView, View.OnClickListener {

    public static final String PAGE_TYPE_AGLAIA = "aglaia";

    public static final String PAGE_TYPE_RECOMMEND = "recommend";

    private AglaiaHomeBinding binding;

    private MyStoreFragment myStoreFragment;

    /**
     * Stays at the default unless initData finds a "type" query parameter; the search screen and
     * the list fragment both receive this value.
     */
    private String type = PAGE_TYPE_AGLAIA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_special_shops_home);
        binding.setOnClickListener(this);
        // initData must run before presenter.initView so the presenter gets the mode from the URI
        // rather than the default.
        initData();
        presenter.initView(type);
    }

    private void initData() {
        Uri data = getIntent().getData();
        if (data != null) {
            String pageType = data.getQueryParameter("type");
            // A missing parameter keeps "aglaia", but any other string is used as given, so
            // "...?type=recommend" yields "recommend" and an unknown value is passed on unchanged.
            type = pageType == null ? PAGE_TYPE_AGLAIA : pageType;
        }
    }

    @Override
    public AglaiaHomePresenter createPresenter() {
        return new AglaiaHomePresenter(getApiService());
    }

    /**
     * Assigned only in initTitleBarRightItem, which setTitleBar calls; updateRedDotView reads the
     * dot view from it.
     */
    private View titleRightView;
    /**
     * 设置右上角view
     */
    private void initTitleBarRightItem(){
        // The label test here is the same as the click test below, so the "推荐餐厅" label always goes
        // with the add action and "用餐记录" with the dinner-record page; change both together.
        titleRightView = LayoutInflater.from(this).inflate(R.layout.title_bar_right_item, null) ;
        ((TextView) titleRightView.findViewById(R.id.iv_home_message)).setText(
                QCVersionManager.getInstance().enableUnsigned() || (QCVersionManager.getInstance().isSytMundi() && type.equals(PAGE_TYPE_RECOMMEND)) ?
                        "推荐餐厅" : "用餐记录");
        getTitleBar().addRightViewItem("", titleRightView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(QCVersionManager.getInstance().enableUnsigned() || (QCVersionManager.getInstance().isSytMundi() && type.equals(PAGE_TYPE_RECOMMEND))){
                    // myStoreFragment is assigned only in setFragment, either as the restored
                    // instance or as a new one.
                    myStoreFragment.clickAddAglaia();
                } else{
                    String url= QCVersionManager.getInstance().getSchemeValue();
                    url+="://weex?url=aglaia/haveDinnerRecord.weex.js";
                    startActivity(url);
                }
            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_myaglaia";
    }


    @Override
    public void updateRedDotView(BadgeModel model) {
        BadgeView badgeView = (BadgeView) titleRightView.findViewById(R.id.dot_view);
        badgeView.setBadgeModel(model);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_special_search:
                startSearchAglaiaActivity();
                break;
            case R.id.v_aglaia_multiple_shop_view:
                //连锁商户列表
                startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=aglaia/businessList.weex.js");
                break;
        }
    }

    private void startSearchAglaiaActivity() {
        Intent intent = new Intent(this, SearchAglaiaActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void setSearchHint(String searchHint) {
        binding.tvSpecialSearch.setHint(searchHint);
    }

    @Override
    public void initChainStoreView(String title, String subTitle) {
        binding.vAglaiaMultipleShopView.setTitle(title);
        binding.vAglaiaMultipleShopView.setSubTitle(subTitle);
        binding.vAglaiaMultipleShopView.setOnClickListener(this);
        binding.vAglaiaMultipleShopView.setImageResources(new int[]{
                R.drawable.icon_mcdonalds,
                R.drawable.icon_kfc,
                R.drawable.icon_starbucks
        });
    }

    @Override
    public void hideChainStoreView() {
        binding.vAglaiaMultipleShopView.setVisibility(View.GONE);
    }

    @Override
    public void hideHeader() {
        binding.llHideHeader.setVisibility(View.GONE);
    }

    @Override
    public void setTitleBar() {
        initTitleBarRightItem();
        getTitleBar().setTitle(getString(R.string.aglaia_home_title));
        // Replaces the string-resource title only when the variant is Mundi and the mode is the
        // default "aglaia".
        if (QCVersionManager.getInstance().isSytMundi() && type.equals(PAGE_TYPE_AGLAIA)) {
            getTitleBar().setTitle("我的特许商户");
        }
    }

    @Override
    public void setFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores the fragment under the
        // same tag, so it is reused instead of added a second time; the new bundle is then not
        // applied.
        MyStoreFragment restoredFragment = (MyStoreFragment) fragmentManager.findFragmentByTag("fragment");
        if (restoredFragment != null) {
            myStoreFragment = restoredFragment;
            return;
        }
        myStoreFragment = new MyStoreFragment();
        myStoreFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_list, myStoreFragment, "fragment");
        transaction.commit();
    }

    @Override
    public void setNewFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NewMyStoreFragment fragment = new NewMyStoreFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the same container and tag as setFragment, but does not check for a restored
        // fragment, passes no "type" argument and does not set myStoreFragment.
        transaction.add(R.id.fl_list, fragment, "fragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
