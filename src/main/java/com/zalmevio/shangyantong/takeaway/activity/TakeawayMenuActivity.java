/*
 * Shows a restaurant's takeaway menu as a category list beside a dish list, keeps a cart of chosen
 * dishes, and hands the cart off to order checkout. onCreate reads the store id, name and address
 * from the intent, then getData posts the menu request. onRequestFinish decodes the MenuModel, and
 * initData flattens its categories into dishesLists, where each category name string is followed
 * by that category's dishes, while recording where each category starts. The
 * OnCheckedChangeListener callbacks addCount, subtractCount and deleteAll keep map, menuCount,
 * money and the per-category counts in step and refresh the cart bar and minimum-order button;
 * this activity registers itself for them on the food adapter, each category model and the cart
 * dialog. Scrolling the dish list highlights the matching category, and tapping a category jumps
 * the dish list to its rows.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.SerializableMap;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.ClassifyModel;
import com.zalmevio.shangyantong.datamodel.MenuClassifyModel;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.datamodel.MenuModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.order.activity.OrderNoticeActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.itemView.RestaurantDiscountMessageItemView;
import com.zalmevio.shangyantong.takeaway.adapter.CategoryAdapter;
import com.zalmevio.shangyantong.takeaway.adapter.FoodAdapter;
import com.zalmevio.shangyantong.takeaway.dialog.MenuListDialog;
import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.widget.QCPopupWindow;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class TakeawayMenuActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, OrderLockManager.OrderLockListener {

    @InjectView(R.id.fl_takeaway_menu_notice)
    View flNotice;
    @InjectView(R.id.tv_takeaway_menu_notice)
    TextView tvNotice;
    @InjectView(R.id.img_takeaway_menu_notice_indicator)
    ImageView imgNoticeIndicator;
    @InjectView(R.id.lv_takeaway_menu_classify)
    ListView classifyListView;
    @InjectView(R.id.lv_takeaway_menu_menu)
    ListView lvMenu;
    @InjectView(R.id.tv_takeaway_menu_classify_name)
    TextView tvClassifyName;
    @InjectView(R.id.iv_menus_cart_icon)
    ImageView ivMenusCartIcon;
    @InjectView(R.id.tv_takeaway_menu_count)
    TextView tvCount;
    @InjectView(R.id.tv_takeaway_menu_money)
    TextView tvMoney;
    @InjectView(R.id.btn_takeaway_menu_ok)
    Button btnOk;
    @InjectView(R.id.ll_takeaway_menus_cart)
    LinearLayout llTakeawayMenusCart;
    @InjectView(R.id.v_line)
    View vLine;

    private TakeoutAddressModel addressModel;
    private String id;
    private String name;
    // Null until the menu request succeeds; the store button in the title bar does nothing while
    // it is null.
    private MenuModel menuModel;
    // The pending menu request; onRequestFinish and onRequestFailed act only on a response whose
    // request is this same object, so other responses are ignored.
    private BaseApiRequest apiRequest;
    private CategoryAdapter categoryAdapter;
    private FoodAdapter foodAdapter;
    // One entry per menu category in response order; index i matches the classify value stamped on
    // that category's dishes, and nums holds the category's header row in dishesLists.
    private List<ClassifyModel> classifyList = new ArrayList<ClassifyModel>();
    // Rows for the dish list: each category contributes its name as a String followed by its
    // MenuDishesModel items, so a row's class tells header from dish.
    private List<Object> dishesLists = new ArrayList<Object>();
    // Total units in the cart across all dishes, not the number of distinct dishes.
    private int menuCount = 0;
    // Running cart total, changed by one unit's parsed price on every add or subtract.
    private double money;
    // Cart keyed by menuId in insertion order; each value is a MenuDishesModel clone whose count
    // is the chosen quantity. It is passed to FoodAdapter, the cart dialog and checkout.
    private Map<String, Object> map = new LinkedHashMap<String, Object>();
    // Groups thousands and keeps up to two decimals, e.g. 1234.5 shows as 1,234.5 and 12.0 as 12.
    private Format format = new DecimalFormat("##,###.##");
    // Last state reported to onScrollStateChanged; onScroll leaves the category highlight alone
    // while this is idle.
    private int mCurrentScrollState;
    // Minimum order amount from the menu response; setStoppingFeeMin is given what is still
    // missing, this value minus money.
    private double shoppingFeeMin;
    // Created on the first cart opening and reused afterward.
    private MenuListDialog menuListDialog;
    private OrderLockManager manager;
    // Set by onSuccess; a positive total stops the cart from being submitted.
    private OrderLockModel orderLockModel;
    // Kept in a field so the dialog's own button can dismiss it.
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_menu_activity);
        // Injection has to come before initView, which attaches listeners to btnOk,
        // classifyListView, lvMenu and llTakeawayMenusCart.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        addressModel = intent.getParcelableExtra("address_model");
        initTitle();
        initView();
        // initView runs first so the loading view is already showing when the menu request goes
        // out.
        getData(id);
    }

    private void initTitle() {
        // 标题栏
        this.getTitleBar().setTitle(name);
        this.getTitleBar().addRightViewItem("tag", R.drawable.icon_store, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The store detail is built from fields of the decoded menu, so the button stays
                // inert until the menu has loaded.
                if (menuModel == null) return;
                MobclickManager.onEvent(TakeawayMenuActivity.this, "btn_take_busi_nav_business");
                RestaurantDetailModel detailModel = new RestaurantDetailModel();
                detailModel.cookStyle = menuModel.cookStyle;
                detailModel.storeName = name;
                detailModel.location = menuModel.location;
                detailModel.consume = menuModel.consume;
                detailModel.rid = menuModel.rid;
                detailModel.address = menuModel.address;
                Intent intent = new Intent(TakeawayMenuActivity.this, StoreDetailActivity.class);
                intent.putExtra("store_model", detailModel);
                intent.putExtra("tag", "TakeawayMenuActivity");
                startActivity(intent);
            }
        });
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickManager.onEvent(TakeawayMenuActivity.this, "btn_take_busi_nav_back");
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String initTag() {
        return "app_page_takeaway_menu";
    }

    private void initView() {
        // Retrying after a failure reissues the menu request for the store id taken from the
        // intent.
        this.initLoadingView(R.id.loading_view_takeaway_menu, new OnLoadingFailedClickListener() {

            @Override
            public void OnLoadingFailedClick() {
                getData(id);
            }
        });
        this.showLoadingView();
        // Starts the unpaid-order check; its answer arrives in onSuccess or onError and only
        // decides whether submitting is blocked.
        manager = new OrderLockManager(this, this);
        manager.checkOrder();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the minimum is zero or less, the button is enabled even with an empty cart,
                // so emptiness is checked here.
                if (map.size() == 0) {
                    showCenterToast("您还未选择菜品");
                } else {
                    MobclickManager.onEvent(TakeawayMenuActivity.this, "btn_take_busi_submit");
                    // Timed-out unpaid orders take priority: the dialog offers to go pay them and
                    // the cart is not submitted.
                    if (orderLockModel != null && orderLockModel.total > 0) {
                        alertDialog = showAlertDialog("您有" + orderLockModel.total + "笔订单超时未支付", "去支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                manager.skipActivity();
                                alertDialog.dismiss();
                            }
                        });
                        return;
                    }
                    // With card binding enabled, checkout waits for the card list lookup;
                    // otherwise it opens directly.
                    if (QCVersionManager.getInstance().enableBindCard()) {
                        getCardList();
                    } else {
                        toCheckOrderActivity();
                    }
                }
            }
        });
        classifyListView.setOnItemClickListener(this);
        lvMenu.setOnScrollListener(this);
        llTakeawayMenusCart.setOnClickListener(this);
    }

    // Posts the user id to the account lookup, then opens OrderNoticeActivity when no card comes
    // back or goes on to checkout when there is at least one.
    private void getCardList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", QCAccountManager.getInstance().getUserId());
        BaseApiRequest apiRequest = new BaseApiRequest("/qcpay/getUserAccount", "POST");
        apiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequest, new RequestHandler<ApiRequest, ApiResponse>() {
            @Override
            public void onRequestStart(ApiRequest req) {
                showProgressDialog(true);
            }

            @Override
            public void onRequestProgress(ApiRequest req, int count, int total) {
            }

            @Override
            public void onRequestFinish(ApiRequest req, ApiResponse resp) {
                closeProgressDialog();
                ResultModel resultModel = resp.getResultModel();
                CardListModel decode = GsonConverter.decode(resultModel.data, CardListModel.class);
                // A missing body, a missing list and an empty list are all treated as having no
                // card.
                if (decode == null || decode.list == null || decode.list.size() == 0) {
                    Intent intent = new Intent(TakeawayMenuActivity.this, OrderNoticeActivity.class);
                    startActivity(intent, 1);
                } else {
                    toCheckOrderActivity();
                }
            }

            @Override
            public void onRequestFailed(ApiRequest req, ApiResponse resp) {
                closeProgressDialog();
                // On network failure the user stays on the menu with the cart untouched.
                showCenterToast(getString(R.string.network_abnormity));
            }
        });
    }

    // The cart map is handed over by setting it on the object returned by
    // SerializableMap.getSerializableMap(), not as an intent extra; the unit count, total, store
    // id and address go as extras.
    public void toCheckOrderActivity() {
        Intent intent = new Intent(this, CheckOrderActivity.class);
        SerializableMap serializableMap = SerializableMap.getSerializableMap();
        serializableMap.setMap(map);
        intent.putExtra("count", menuCount);
        intent.putExtra("money", money);
        intent.putExtra("id", id);
        intent.putExtra("address_model", addressModel);
        startActivity(intent);
    }

    /**
     * 高亮选中的分类并设置展示的name
     *
     * @param position 选中分类在可见项中的位置
     */
    private void itemSetColor(int position) {
        // position counts from the first visible category row, so data indices add
        // getFirstVisiblePosition, e.g. first visible 3 and position 2 highlights category 5. Only
        // visible children are recoloured, so off-screen categories keep their status flags, and a
        // position outside the visible range draws every visible row unselected.
        for (int i = 0; i < classifyListView.getChildCount(); i++) {
            if (i == position) {
                tvClassifyName.setText(classifyList.get(classifyListView.getFirstVisiblePosition() + position).getName());
                classifyListView.getChildAt(position).setBackgroundColor(
                        getResources().getColor(R.color.white));
                ((TextView) classifyListView.getChildAt(position).findViewById(R.id.tv_menu_classify_name))
                        .setTextColor(getResources().getColor(
                                R.color.color_FE8019));
                classifyList.get(classifyListView.getFirstVisiblePosition()+position).setStatus(true);
            } else {
                ((TextView) classifyListView.getChildAt(i).findViewById(R.id.tv_menu_classify_name))
                        .setTextColor(getResources().getColor(R.color.text_color));
                classifyListView
                        .getChildAt(i)
                        .setBackgroundColor(
                                getResources().getColor(R.color.category_false));
                classifyList.get(classifyListView.getFirstVisiblePosition()+i).setStatus(false);
            }
        }
    }

    // The local map holds only the request parameters and shadows the cart field of the same name.
    private void getData(String id) {
        // 获取菜单信息
        HashMap<String, String> map = new HashMap<String, String>();
        apiRequest = new BaseApiRequest("/waimai/menu", "POST");
        map.put("id", id);
        apiRequest.setParams(map);
        // The response comes back to this activity's onRequestFinish or onRequestFailed.
        HttpServiceUtil.Companion.postApiByOld(apiRequest, this);
    }

    private void initData() {
        // The notice bar is clickable only when there is notice text; onClick then opens it in a
        // popup.
        if (!TextUtils.isEmpty(menuModel.notice)) {
            flNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(menuModel.notice);
            imgNoticeIndicator.setVisibility(View.VISIBLE);
            flNotice.setOnClickListener(this);
        } else {
            flNotice.setVisibility(View.GONE);
        }

        // Redraws the cart bar from current state; on a first load money and menuCount are still
        // zero, so the button shows the full minimum.
        this.setStoppingFeeMin(shoppingFeeMin);
        this.setMoneyCount(money);
        this.setMenuCount(menuCount);

        List<MenuClassifyModel> classifyLists = menuModel.lists;
        dishesLists.clear();
        for (int i = 0; i < classifyLists.size(); i++) {
            try {
                ClassifyModel classifyModel = new ClassifyModel();
                classifyModel.setName(classifyLists.get(i).categoryName);
                classifyModel.setOnCheckedChangeListener(this);
                // nums is the row the category header is about to take, read before it is added;
                // e.g. after one category with four dishes the list has five rows, so the second
                // category starts at row 5.
                classifyModel.setNums(dishesLists.size());
                if (i == 0) {
                    classifyModel.setStatus(true);
                }
                classifyList.add(classifyModel);

                List<MenuDishesModel> DishesLists = classifyLists.get(i).menu;
                dishesLists.add(classifyLists.get(i).categoryName);
                for (int j = 0; j < DishesLists.size(); j++) {
                    // Each dish is stamped with its category index so cart changes can adjust that
                    // category's count and scrolling can find its category.
                    DishesLists.get(j).classify = i;
                }
                dishesLists.addAll(DishesLists);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header starts on the first category, matching the status set for i == 0.
        tvClassifyName.setText(classifyList.get(0).getName());
        categoryAdapter = new CategoryAdapter(this, classifyList);
        classifyListView.setAdapter(categoryAdapter);
        foodAdapter = new FoodAdapter(this, dishesLists, map, menuModel.thumbPostfix, menuModel.thumbPostfixMax);
        // This activity receives the adapter's quantity changes through addCount, subtractCount
        // and deleteAll.
        foodAdapter.setOnCheckedChangeListener(this);
        lvMenu.setAdapter(foodAdapter);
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
        if (req == apiRequest) {
            // Status 0 is success, 32171 gets its own empty screen, and any other status shows the
            // failure view whose tap retries.
            if (resultModel.status == 32171) {
                this.showLoadingEmpty(R.drawable.hospital, "该餐厅暂不支持外卖");
            } else if (resultModel.status == 0) {
                this.dismissLoading();
                menuModel = GsonConverter.decode(resultModel.data, MenuModel.class);
                if (menuModel.lists == null || menuModel.lists.size() == 0) {
                    this.showLoadingEmpty(R.drawable.restaurant_icon, "", "该餐厅暂无菜品，请联系客服");
                    return;
                } else {
                    // The minimum arrives as a string and is parsed before initData uses it for
                    // the button.
                    shoppingFeeMin = Double.parseDouble(menuModel.shoppingFeeMin);
                    initData();
                }
            } else {
                this.showLoadingFailure();
            }
            // Cleared once handled, so a later callback for this request no longer matches.
            apiRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == apiRequest) {
            this.showLoadingNetError();
            apiRequest = null;
        }
    }

    @Override
    public void subtractCount(MenuDishesModel dishesModel) {
        // Works on the cart copy found by menuId, not on the passed dish, and removes the entry
        // when its count reaches zero; the dish must already be in the cart.
        MenuDishesModel model = (MenuDishesModel) map.get(dishesModel.menuId);
        model.count--;
        if (model.count <= 0) {
            map.remove(model.menuId);
        }
        foodAdapter.notifyDataSetChanged();
        // Category count, total, unit count and remaining minimum each move by one unit; e.g.
        // minimum 20 and total 25 minus an 8.5 dish leaves 16.5, so the button asks for 3.5 more.
        setClassifyCount(model.classify, -1);
        money -= Double.parseDouble(model.price);
        setMoneyCount(money);

        menuCount -= 1;
        setMenuCount(menuCount);
        setStoppingFeeMin(shoppingFeeMin - money);
    }

    @Override
    public void addCount(MenuDishesModel dishesModel) {
        // The first unit stores a clone of the dish, and every unit, the first included,
        // increments the clone's count, so the menu's own dish object is not the one counted.
        if (map.get(dishesModel.menuId) == null) {
            MenuDishesModel model = null;
            try {
                model = (MenuDishesModel) dishesModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            map.put(dishesModel.menuId, model);
        }
        ((MenuDishesModel) map.get(dishesModel.menuId)).count++;

        foodAdapter.notifyDataSetChanged();
        setClassifyCount(dishesModel.classify, +1);
        money += Double.parseDouble(dishesModel.price);
        setMoneyCount(money);

        menuCount += 1;
        setMenuCount(menuCount);
        // Once the total reaches the minimum the remainder is zero or negative, which enables the
        // button.
        setStoppingFeeMin(shoppingFeeMin - money);
    }

    @Override
    public void deleteAll() {
        money = 0;
        setMoneyCount(money);
        menuCount = 0;
        setMenuCount(menuCount);
        setStoppingFeeMin(shoppingFeeMin);

        // Category counts are zeroed through the cart entries before the cart is cleared, because
        // each entry's classify is what locates its category.
        Iterator<Object> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            MenuDishesModel model = (MenuDishesModel) iterator.next();
            classifyList.get(model.classify).setCount(0);
        }
        map.clear();

        foodAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    // The argument is the amount still missing, not the minimum itself. Positive: the button is
    // disabled, dimmed to alpha 160 and shows the shortfall; zero or below: enabled at alpha 250.
    private void setStoppingFeeMin(double shoppingFeeMin) {
        if (shoppingFeeMin > 0) {
            btnOk.setText("还差" + format.format(shoppingFeeMin) + "元起送");
            btnOk.getBackground().setAlpha(160);
            btnOk.setEnabled(false);
        } else {
            btnOk.setText("选好了");
            btnOk.getBackground().setAlpha(250);
            btnOk.setEnabled(true);
        }
    }

    public void setMoneyCount(double money) {
        // The text colour depends on whether the total equals zero.
        tvMoney.setTextColor(getResources().getColor(money == 0 ? R.color.color_AEB0B7 : R.color.color_FE8019));
        tvMoney.setText("共" + format.format(money) + "元");
    }

    private void setMenuCount(int count) {
        // With nothing in the cart the cart bar ignores taps, shows the plain icon and hides the
        // count badge.
        llTakeawayMenusCart.setClickable(count > 0);
        ivMenusCartIcon.setImageResource(count > 0 ? R.drawable.icon_takeaway_menus_cart : R.drawable.icon_takeaway_menus_cart_normal);
        tvCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        tvCount.setText(String.valueOf(count));
    }

    // Adds a signed delta, +1 or -1 from the callers, to one category's count and redraws the
    // category list.
    public void setClassifyCount(int classify, int count) {
        int i = classifyList.get(classify).getCount() + count;
        classifyList.get(classify).setCount(i);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every category flag so only the tapped one stays selected, then jumps the dish
        // list to that category's header row recorded in nums.
        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setStatus(false);
        }
        tvClassifyName.setText(classifyList.get(position).getName());
        classifyList.get(position).setStatus(true);
        categoryAdapter.notifyDataSetChanged();
        lvMenu.setSelection(classifyList.get(position).getNums());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Callbacks while the list is idle leave the highlight alone, so only scrolling in
        // progress moves it.
        if (mCurrentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }

        // 首个可见项为分类标题时，取其下第一个菜品
        Object object = dishesLists.get(firstVisibleItem);
        if (object.getClass().equals(MenuDishesModel.class)) {
        } else {
            // Moves on past header rows to the next dish; with none left, nothing changes.
            firstVisibleItem += 1;
            while (firstVisibleItem < dishesLists.size() && !(dishesLists.get(firstVisibleItem) instanceof MenuDishesModel)) {
                firstVisibleItem++;
            }
            if (firstVisibleItem >= dishesLists.size()) {
                return;
            }
        }

        // E.g. rows header A, dish a1, header B, dish b1: a first visible row of 2 moves on to 3,
        // so category B is highlighted.
        setItemStatus(firstVisibleItem);
    }

    public void setItemStatus(int firstVisibleItem) {
        MenuDishesModel menuDishesModel = (MenuDishesModel) dishesLists.get(firstVisibleItem);
        // Turns the dish's category index into a position among the visible category rows, as
        // itemSetColor expects.
        itemSetColor(menuDishesModel.getClassify() - classifyListView.getFirstVisiblePosition());
        // Keeps the active category near mid-list: with 10 visible rows and category 12 the
        // selection goes to 7, while categories 0 to 5 leave the list at the top.
        int count = classifyListView.getChildCount() / 2;
        int is = menuDishesModel.getClassify() - count;
        if (is > 0) {
            classifyListView.setSelection(menuDishesModel.getClassify()
                    - count);
        } else {
            classifyListView.setSelection(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the notice bar registered in initData and the cart bar registered in
        // initView.
        switch (view.getId()) {
            case R.id.fl_takeaway_menu_notice:
                showHotelIntroducePopWindow(menuModel);
                break;
            case R.id.ll_takeaway_menus_cart:
                showSelectedMenuList();
                break;
        }
    }

    void showHotelIntroducePopWindow(MenuModel model) {
        final QCPopupWindow popupWindow;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup spans the display width and matches the parent's height.
        int width = wm.getDefaultDisplay().getWidth();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_discount_message, null);
        RestaurantDiscountMessageItemView itemView = new RestaurantDiscountMessageItemView(this, view);
        itemView.setModel(model);
        popupWindow = new QCPopupWindow(this, view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.initPopupWindow();
        popupWindow.show(1.0F);

        // The item view's button closes the popup.
        itemView.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    void showSelectedMenuList() {
        if (menuCount <= 0) {
            showCenterToast("");
            return;
        }

        // Built once; every opening reloads it with a new list of the current cart entries and
        // anchors it to vLine.
        if (menuListDialog == null) {
            menuListDialog = new MenuListDialog(this);
            menuListDialog.setOnCheckedChangeListener(this);
        }
        menuListDialog.setData(new ArrayList(map.values()));
        menuListDialog.showPopupWindow(vLine);
    }

    @Override
    public void onSuccess(OrderLockModel model) {
        // Kept for the submit check in initView, where a total above zero blocks checkout.
        this.orderLockModel = model;
    }

    @Override
    public void onError() {

    }
}
