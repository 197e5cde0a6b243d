/*
 * Search home with a restaurant-or-hotel tab and a hospital tab that share one fragment container.
 * getIntentData fixes `type` and lillyFacepay before anything else is built. While the box is
 * empty a history fragment is shown; once the text watcher sees text, it swaps in a keyword
 * fragment and pushes the text through a keywords interface that the fragment registered.
 * isSearchResaurant and isHistory record the current tab and mode, so the tab clicks in onClick
 * rebuild the same state for the other tab. In lillyFacepay mode the restaurant search activity
 * opens at once, and its result is passed back to this page's caller.
 */
package com.zalmevio.shangyantong.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.search.fragment.HistoryHospitalFragment;
import com.zalmevio.shangyantong.search.fragment.HistoryRestaurantOrHotelFragment;
import com.zalmevio.shangyantong.search.fragment.SearchHospitalFragment;
import com.zalmevio.shangyantong.search.fragment.SearchHotelFragment;
import com.zalmevio.shangyantong.search.fragment.SearchRestaurantFragment;
import com.zalmevio.shangyantong.search.interfac.HospitalKeywordsInterface;
import com.zalmevio.shangyantong.search.interfac.RestaurantOrHotelKeywordsInterface;
import com.zalmevio.shangyantong.widget.ClearEditText;

import java.util.Map;

//搜索首页
public class SearchActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.edit_search_key)
    ClearEditText editSearchKey;
    @InjectView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Latest text of the search box. onClick sends it again when the tab changes while not in
     * history mode.
     */
    public String keyWords = "";
    /**
     * True for the restaurant-or-hotel tab and false for the hospital tab. It starts true, so the
     * first typed text goes to the restaurant side.
     */
    private boolean isSearchResaurant = true;
    /**
     * True while the box is empty and a history fragment is shown; it decides whether a tab click
     * shows history or searches.
     */
    private boolean isHistory = true;
    private Button btnSearchRestaurant, btnSearchHospital;

    private SearchRestaurantFragment searchRestaurantFragment;
    private SearchHotelFragment searchHotelFragment;
    private SearchHospitalFragment searchHospitalFragment;

    private HistoryRestaurantOrHotelFragment historyRestaurantFragment;
    private HistoryHospitalFragment historyHospitalFragment;

    /**
     * Assigned only when setSwitchSearchRestaurant first creates the hotel or restaurant keyword
     * fragment. `type` does not change after onCreate, so only the fragment matching it is ever
     * created.
     */
    private RestaurantOrHotelKeywordsInterface restaurantOrHotelKeywordsInterface;

    public void setRestaurantOrHotelKeywordsInterface(
            RestaurantOrHotelKeywordsInterface restaurantOrHotelKeywordsInterface1) {
        restaurantOrHotelKeywordsInterface = restaurantOrHotelKeywordsInterface1;
    }

    /**
     * Assigned only when setSwitchSearchHospital first creates the hospital keyword fragment.
     */
    private HospitalKeywordsInterface hospitalKeywordsInterface;

    public void setHospitalKeywords(
            HospitalKeywordsInterface hospitalKeywordsInterface1) {
        hospitalKeywordsInterface = hospitalKeywordsInterface1;
    }

    private EditText editKeyWords;
    private View yiyuanView, cantingView;
    private ImageView textCancel;

    /**
     * Set once by getIntentData: TYPE_RESTAURANT for a URI or "data" launch, otherwise the "type"
     * extra. The hospital tab does not change it.
     */
    private int type;
    public final static int TYPE_HOTEL = 1;
    public final static int TYPE_RESTAURANT = 2;
    /**
     * When true, the tab row is hidden, SearchRestaurantActivity opens at once, and
     * onActivityResult passes on its result.
     */
    public boolean lillyFacepay = false;

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ButterKnife.inject(this);
        // Must run before the lillyFacepay check and setDefaultFragment, which read the fields it
        // sets.
        getIntentData();
        if (lillyFacepay) {
            llTab.setVisibility(View.GONE);
            // Started before initView; its result comes back under request code 10001 to
            // onActivityResult.
            startSearchRestaurantActivity();
        }
        initView();
        // Needs the views found by initView, because it sets their hint and colours.
        setDefaultFragment();
        if (lillyFacepay) {
            // Set after setDefaultFragment, since the restaurant styling it applies overwrites the
            // hint.
            editSearchKey.setHint("您可在验证餐厅中进行搜索");
        }
    }

    private void startSearchRestaurantActivity() {
        Intent intent = new Intent(this, SearchRestaurantActivity.class);
        intent.putExtra("key", "");
        intent.putExtra("lillyFacepay", lillyFacepay);
        startActivityForResult(intent, 10001);
    }

    public void initView() {
        // Same view as the injected editSearchKey; both fields refer to R.id.edit_search_key.
        editKeyWords = (EditText) findViewById(R.id.edit_search_key);
        textCancel = (ImageView) findViewById(R.id.ll_top_back);
        btnSearchRestaurant = (Button) findViewById(R.id.btn_search_canting);
        btnSearchHospital = (Button) findViewById(R.id.btn_search_yiyuan);
        yiyuanView = (View) findViewById(R.id.yiyuan_view);
        cantingView = (View) findViewById(R.id.canting_view);
        btnSearchRestaurant.setOnClickListener(this);
        btnSearchHospital.setOnClickListener(this);
        //点击取消按钮
        textCancel.setOnClickListener(this);
        editKeyWords.setSelection(editKeyWords.getText().length());
        editKeyWords.addTextChangedListener(mTextWatcher);
    }


    public void getIntentData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String weexData = intent.getStringExtra("data");
        // A URI takes precedence over the "data" JSON. A missing lillyFacepay parameter gives
        // false, and any value other than false or 0 counts as true.
        if (uri != null) {
            lillyFacepay = uri.getBooleanQueryParameter("lillyFacepay", false);
            type = TYPE_RESTAURANT;
        } else if (!TextUtils.isEmpty(weexData)) {
            Map<String, Object> map = GsonConverter.decode(weexData, Map.class);
            // Gson decodes a JSON boolean to a Boolean, whose text "true" or "false" parseBoolean
            // reads back.
            lillyFacepay = Boolean.parseBoolean(map.get("lillyFacepay").toString());
            type = TYPE_RESTAURANT;
        } else {
            // With no URI and no "data", the "type" extra decides, defaulting to TYPE_HOTEL.
            type = intent.getIntExtra("type", TYPE_HOTEL);
        }
    }

    @Override
    public String initTag() {
        return "app_page_search_list";
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Appending "" converts the CharSequence to a String.
            keyWords = s + "";
            if (TextUtils.isEmpty(keyWords)) {//如果关键字为空 切换到历史搜索的状态
                // An empty box shows the history fragment for the active tab.
                if (isSearchResaurant) {
                    setDefaultFragment();
                } else {
                    setSwitchHospital();
                }
                isHistory = true;
            } else {
                isHistory = false;
                if (isSearchResaurant) {//如果是搜索餐厅 用户输入文字的时候调用餐厅的搜索接口
                    setSwitchSearchRestaurant();
                    // setSwitchSearchRestaurant above has just set this receiver, so the keywords
                    // reach the fragment now on screen.
                    restaurantOrHotelKeywordsInterface.getKeywords(keyWords,
                            type);
                    restaurantOrHotelKeywordsInterface.setLillyFacepay(lillyFacepay);
                } else {//如果是搜索医院 切换到搜索框有文字的医院搜索
                    setSwitchSearchHospital();
                    hospitalKeywordsInterface.getKeywords(keyWords, type);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Creates the restaurant-or-hotel history fragment once, with type and lillyFacepay as
     * arguments, and replaces the container's content with it. When the box is cleared later, the
     * same instance is reused with its original arguments.
     */
    private void setDefaultFragment() {
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        switch (type) {//当前搜索的是酒店还是餐厅
            case TYPE_HOTEL://当前搜索的是酒店
                setSwitchHotelBg();
                break;
            case TYPE_RESTAURANT://当前搜索的是餐厅
                setSwitchRestaurantBg();
                break;
            default:
                break;
        }

        if (historyRestaurantFragment == null) {//历史搜索
            historyRestaurantFragment = new HistoryRestaurantOrHotelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putBoolean("lillyFacepay", lillyFacepay);
            historyRestaurantFragment.setArguments(bundle);
        }

        transaction.replace(R.id.lin_search_switch_fragment, historyRestaurantFragment,
                "HISTORY_RESTAURANT_FRAGMENT");//把历史搜索餐厅Fragment加入进来
        transaction.commit();
    }

    /**
     * Like setDefaultFragment without rebuilding arguments. onCreate has already created the
     * history fragment by then, so the existing instance is reused here.
     */
    private void setSwitchRestaurant() {
        switch (type) {
            case TYPE_HOTEL:
                setSwitchHotelBg();
                break;
            case TYPE_RESTAURANT:
                setSwitchRestaurantBg();
                break;
            default:
                break;
        }
        if (historyRestaurantFragment == null) {
            historyRestaurantFragment = new HistoryRestaurantOrHotelFragment();
        }
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        transaction.replace(R.id.lin_search_switch_fragment, historyRestaurantFragment,
                "HISTORY_RESTAURANT_FRAGMENT");
        transaction.commit();
    }

    /**
     * The hospital history fragment gets `type` only when first created. initData is called on
     * every switch, before the replace commits.
     */
    private void setSwitchHospital() {
        setSwitchHospitalBg();
        if (historyHospitalFragment == null) {
            historyHospitalFragment = new HistoryHospitalFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            historyHospitalFragment.setArguments(bundle);
        }
        historyHospitalFragment.initData();
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        transaction.replace(R.id.lin_search_switch_fragment, historyHospitalFragment,
                "HISTORY_HOSPITAL_FRAGMENT");
        transaction.commit();
    }

    private void setSwitchSearchRestaurant() {
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        switch (type) {
            case TYPE_HOTEL:
                setSwitchHotelBg();
                if (searchHotelFragment == null) {//酒店有文字的搜索
                    searchHotelFragment = new SearchHotelFragment();
                    // Registers the fragment as keyword receiver only at creation; later calls
                    // keep the same receiver.
                    setRestaurantOrHotelKeywordsInterface(searchHotelFragment);
                }
                // If the fragment is already shown, typing more text only sends new keywords. The
                // transaction begun above is then dropped without a commit.
                if (searchHotelFragment.isVisible()) {
                    return;
                }
                transaction.replace(R.id.lin_search_switch_fragment, searchHotelFragment,
                        "SEARCH_HOTEL_FRAGMENT");
                transaction.commit();
                break;
            case TYPE_RESTAURANT:
                setSwitchRestaurantBg();
                if (searchRestaurantFragment == null) {//餐厅有文字的搜索
                    searchRestaurantFragment = new SearchRestaurantFragment();
                    setRestaurantOrHotelKeywordsInterface(searchRestaurantFragment);
                }
                if (searchRestaurantFragment.isVisible()) {
                    return;
                }
                transaction.replace(R.id.lin_search_switch_fragment, searchRestaurantFragment,
                        "SEARCH_RESTAURANT_FRAGMENT");
                transaction.commit();
                break;
            default:
                break;
        }
    }

    private void setSwitchSearchHospital() {
        setSwitchHospitalBg();
        if (searchHospitalFragment == null) {//有文字的搜索
            searchHospitalFragment = new SearchHospitalFragment();
            // As with the hotel and restaurant fragments, the keyword receiver is set once, at
            // creation.
            setHospitalKeywords(searchHospitalFragment);
        }
        // Skips the replace while the hospital keyword fragment is already on screen, so each
        // keystroke does not rebuild it.
        if (searchHospitalFragment.isVisible()) {
            return;
        }
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction transaction = manage.beginTransaction();
        transaction.replace(R.id.lin_search_switch_fragment, searchHospitalFragment,
                "SEARCH_HOSPITAL_FRAGMENT");
        transaction.commit();
    }

    /**
     * 切换到酒店背景
     */
    private void setSwitchHotelBg() {
        // The hotel and restaurant stylings differ only in hint and first-tab label; both mark the
        // first tab active and the hospital tab inactive.
        editKeyWords.setHint(" 请输入酒店名");
        btnSearchHospital.setTextColor(getResources().getColor(
                R.color.text_color));
        btnSearchRestaurant.setTextColor(getResources().getColor(
                R.color.custom_title_background));
        btnSearchRestaurant.setText("酒店");
        yiyuanView.setBackgroundResource(R.color.white);
        cantingView.setBackgroundResource(R.color.custom_title_background);
    }

    /**
     * 切换到餐厅背景
     */
    private void setSwitchRestaurantBg() {
        editKeyWords.setHint(" 请输入餐厅名");
        btnSearchHospital.setTextColor(getResources().getColor(
                R.color.text_color));
        btnSearchRestaurant.setTextColor(getResources().getColor(
                R.color.custom_title_background));
        btnSearchRestaurant.setText("餐厅");
        yiyuanView.setBackgroundResource(R.color.white);
        cantingView.setBackgroundResource(R.color.custom_title_background);
    }

    /**
     * 切换到医院背景
     */
    private void setSwitchHospitalBg() {
        // The hint takes its noun from the hospital_name string resource rather than a fixed word.
        editKeyWords.setHint(" 请输入" + getString(R.string.hospital_name) + "名");
        btnSearchHospital.setTextColor(getResources().getColor(
                R.color.custom_title_background));
        btnSearchRestaurant.setTextColor(getResources().getColor(
                R.color.text_color));
        // The opposite of the other two stylings: the hospital underline gets the title colour and
        // the first tab's underline turns white.
        yiyuanView.setBackgroundResource(R.color.custom_title_background);
        cantingView.setBackgroundResource(R.color.white);
    }


    // 切换状态
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_canting:
                // Each tab tap logs an analytics event before the switch.
                MobclickManager.onEvent(this, "btn_rese_kind");
                isSearchResaurant = true;
                // In history mode a tab change only swaps history fragments; otherwise the current
                // keywords are searched on the new tab at once.
                if (isHistory) {
                    setSwitchRestaurant();
                } else {
                    setSwitchSearchRestaurant();
                    restaurantOrHotelKeywordsInterface.getKeywords(keyWords,
                            type);
                    restaurantOrHotelKeywordsInterface.setLillyFacepay(lillyFacepay);
                }
                break;
            case R.id.btn_search_yiyuan:
                MobclickManager.onEvent(this, "btn_hos_kind");
                isSearchResaurant = false;
                if (isHistory) {
                    setSwitchHospital();
                } else {
                    setSwitchSearchHospital();
                    hospitalKeywordsInterface.getKeywords(keyWords,
                            type);
                }
                break;
            case R.id.ll_top_back:
                // Hides the keyboard before the activity closes.
                hideKeyboard(v);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only in lillyFacepay mode, the mode in which onCreate starts
        // SearchRestaurantActivity; the request code is not checked.
        if (lillyFacepay) {
            // A missing extra defaults to true, which closes this page as well. RESULT_OK is set
            // even when no store model came back, and in that case the reply has no "data" JSON.
            boolean isCloseSearchActivity = data.getBooleanExtra("isCloseSearchActivity", true);
            RestaurantDetailModel info = data.getParcelableExtra("store_model");
            if (isCloseSearchActivity) {
                Intent intent = new Intent();
                if (info != null)
                    intent.putExtra("data", GsonConverter.toJson(info));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
