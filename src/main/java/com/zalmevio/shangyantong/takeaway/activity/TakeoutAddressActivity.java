/*
 * Shows the user's takeaway delivery addresses in a swipeable list and lets them pick, edit, add
 * or delete one. onCreate reads the rid extra, sets up the title, the loading view and the list
 * with a delete menu, then initData posts the address-list request. onRequestFinish and
 * onRequestFailed tell the list and delete requests apart by comparing the request object with the
 * stored fields. A swipe delete remembers itemPosition and posts the delete request; on success a
 * collapse animation removes the entry from list when it ends. Adding or editing goes through
 * EditTakeoutAddressActivity with REQUEST_CODE, and a successful result reloads the list with the
 * returned address_id.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutAddressAdapter;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressListModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.widget.utils.ScreenUtils;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外卖收货地址
 */
public class TakeoutAddressActivity extends BasicActivity implements
        RequestHandler<ApiRequest, ApiResponse>, OnLoadingFailedClickListener, View.OnClickListener,
        SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnListItemClickListener {

    /**
     * Shared by the add and edit launches of EditTakeoutAddressActivity; onActivityResult reloads
     * only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1111;
    @InjectView(R.id.takeout_address_list_view)
    SlideAndDragListView listView;
    private TakeoutAddressAdapter adapter;
    private List<TakeoutAddressModel> list = new ArrayList<TakeoutAddressModel>();
    private BaseApiRequest addressListRequest;
    private BaseApiRequest deleteAddressRequest;
    /**
     * Position of the row whose delete request is in flight; it is used both to find the row view
     * and, after the animation, to remove the entry from list.
     */
    private int itemPosition;
    /**
     * address_id last returned by the edit screen and sent with each list request; empty until a
     * result arrives.
     */
    private String addressId = "";
    /**
     * Optional id from the launching intent, added to the list request only when non-empty.
     */
    private String rid;
    /**
     * Kept in a field so that the popup's own click handler can dismiss it.
     */
    private QCPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeout_address_activity);
        ButterKnife.inject(this);
        rid = getIntent().getStringExtra("rid");
        initTitle();
        initView();
        initData();
    }

    public void initTitle() {
        getTitleBar().setTitle("选择收货地址");
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeoutAddressActivity.this.finish(4);
            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_address_list";
    }

    public void initView() {
        // The loading view is shown before the first request, and this activity is registered as
        // its retry listener, so a retry tap reaches OnLoadingFailedClick.
        initLoadingView(R.id.takeaway_address_loading_view, this);
        showLoadingView();
        adapter = new TakeoutAddressAdapter(TakeoutAddressActivity.this);
        MenuItem deleteItem = new MenuItem.Builder()
                .setWidth(ScreenUtils.dip2px(this, 100))
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setTextSize(16)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setDirection(-1)
                .setBackground(new ColorDrawable(Color.parseColor("#EE424E")))
                .build();
        // The last argument differs (0 and 1), matching the two item view types that
        // onListItemClick handles, and each menu carries the same delete item.
        Menu left = new Menu(false, true, 0);
        left.addItem(deleteItem);

        Menu right = new Menu(false, true, 1);
        right.addItem(deleteItem);
		/* Menu类，就是一个存放MenuItem数据结构的集合 */
        listView.setMenu(left, right);
        listView.setOnMenuItemClickListener(this);
        listView.setOnListItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void OnLoadingFailedClick() {
        // A retry reruns the whole list request with the current rid and addressId.
        initData();
    }

    private void initData() {
        // Each call makes a new request object, so a reply to an older list request no longer
        // matches addressListRequest in the callbacks.
        addressListRequest = new BaseApiRequest("/waimai/getAddressList", "POST");
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(rid)) {
            map.put("rid", rid);
        }
        // address_id is always sent; TextUtils.isEmpty also catches a null coming from
        // onActivityResult, which is sent as an empty string.
        map.put("address_id", TextUtils.isEmpty(addressId) ? "" : addressId);
        map.put("city", QCCityHelper.getInstance().getCity());
        addressListRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(addressListRequest, this);
    }

    private void deleteAddress(int addressId) {
        deleteAddressRequest = new BaseApiRequest("/waimai/deleteAddress", "POST");
        HashMap<String, String> map = new HashMap<>();
        map.put("address_id", String.valueOf(addressId));
        deleteAddressRequest.setParams(map);
        // This progress dialog is closed in both onRequestFinish and onRequestFailed once the
        // delete request is matched.
        showProgressDialog(true);
        HttpServiceUtil.Companion.postApiByOld(deleteAddressRequest, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The returned id goes into the reload; a missing extra gives null, which initData
            // then sends as empty.
            addressId = data.getStringExtra("address_id");
            initData();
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
        // Each branch below matches by reference against the stored request fields, so a response
        // that matches neither field is ignored.
        ResultModel resultModel = resp.getResultModel();
        if (req == addressListRequest) {
            dismissLoading();
            // Status 0 means success; any other status shows the failure view instead of the list.
            if (resultModel.status == 0) {
                TakeoutAddressListModel listModel = GsonConverter.decode(resultModel.data, TakeoutAddressListModel.class);
                list.clear();
                if (listModel.list == null || listModel.list.size() == 0) {
                    showLoadingEmpty(R.drawable.no_address_icon, "您还没有收货地址");
                } else {
                    // list now refers to the decoded list, the same object handed to
                    // adapter.setData, and later positions and removals use it.
                    list = listModel.list;
                    adapter.setData(list);
                }
            } else {
                showLoadingFailure();
            }
            adapter.notifyDataSetChanged();
            // Every list response scrolls back to the top.
            listView.setSelection(0);
        }
        //删除地址
        if (req == deleteAddressRequest) {
            closeProgressDialog();
            if (resultModel.status != 0) {
                if (!TextUtils.isEmpty(resultModel.message))
                    showCenterToast(resultModel.message);
            } else {
                //执行动画效果
                deleteItem(listView.getChildAt(itemPosition - listView.getFirstVisiblePosition()));
            }
            // Clearing the field ends the identity match, so a further callback for this request
            // falls through both branches.
            deleteAddressRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == addressListRequest) {
            // The network-error view's retry leads back to initData through OnLoadingFailedClick.
            showLoadingNetError();
        }
        if (req == deleteAddressRequest) {
            closeProgressDialog();
            showCenterToast(getString(R.string.network_abnormity));
            deleteAddressRequest = null;
        }
    }

    @Override
    @OnClick(R.id.takeout_address_add_address_layout)
    public void onClick(View v) {
        // The id check keeps other views routed here from opening the editor; this add path passes
        // type 1, while the edit popup passes type 2 together with a model.
        if (v.getId() == R.id.takeout_address_add_address_layout) {
            MobclickManager.onEvent(TakeoutAddressActivity.this, "btn_add_address");
            Intent intent = new Intent(TakeoutAddressActivity.this, EditTakeoutAddressActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }


    @Override
    public int onMenuItemClick(View v, final int itemPosition, int buttonPosition, int direction) {
        // The position reported by the list view indexes list directly, so list must stay in the
        // adapter's row order.
        final TakeoutAddressModel model = list.get(itemPosition);
        // The position is stored because both the delete response and the animation end read it
        // later.
        this.itemPosition = itemPosition;
        deleteAddress(model.addressId);
        return 0;
    }

    @Override
    public void onListItemClick(View v, final int position) {
        final TakeoutAddressModel model = list.get(position);
        // The adapter's view type for this row selects the action; types other than 0 and 1 do
        // nothing.
        int itemViewType = adapter.getItemViewType(position);
        switch (itemViewType) {
            // 正常状态用户选中到新的地址
            case 0:
                if (model.deliveryType == 3) { // 地址超出配送范围
                    // Confirming opens TakeawayListActivity at the landmark's title and
                    // coordinates with type 1; "换个地址" passes a null listener.
                    DialogUtils.showAlertDialog(this, R.drawable.no_delivery_icon, "地址已超出配送范围", "是否切换到 “" + model.landmark.title + "” 附近的商户列表(切换后系统会取消订单)",
                            "确认切换", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TakeoutAddressActivity.this, TakeawayListActivity.class);
                                    intent.putExtra("title", model.landmark.title);
                                    intent.putExtra("address", model.address);
                                    intent.putExtra("lat", model.landmark.location.lat);
                                    intent.putExtra("lng", model.landmark.location.lng);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            }, "换个地址", null);
                } else {
                    // The chosen address goes back both as the model extra and as its JSON string
                    // under data; the caller receives RESULT_OK when the activity finishes.
                    Intent intent = new Intent(this, EditTakeoutAddressActivity.class);
                    intent.putExtra("model", model);
                    intent.putExtra("data", GsonConverter.toJson(model));
                    setResult(RESULT_OK, intent);
                    finish(4);
                }
                break;
            // 编辑状态点击编辑图标
            case 1:
                // The popup's click opens the editor for REQUEST_CODE, so a saved edit reloads the
                // list through onActivityResult.
                popupWindow = DialogUtils.show(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TakeoutAddressActivity.this, EditTakeoutAddressActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("model", model);
                        startActivityForResult(intent, REQUEST_CODE);
                        popupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    // 删除选项中的某一条
    public void deleteItem(final View view) {
        // The height is captured once before the animation starts, so every frame shrinks from the
        // same starting value.
        final int height = view.getMeasuredHeight();
        // 动画结束后移除该条地址
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal waits for the animation to end and uses the itemPosition saved at
                // swipe time; an emptied list switches to the empty view.
                list.remove(itemPosition);
                if (list.size() == 0) {
                    showLoadingEmpty(R.drawable.no_address_icon, "您还没有收货地址");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // 高度逐渐收缩的动画效果
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The height falls in proportion to interpolated time; e.g. height 120 at time
                // 0.25 gives 120 − 30 = 90, and at 1.0 it reaches 0.
                layoutParams.height = height - (int) (height * interpolatedTime);
                view.setLayoutParams(layoutParams);
            }
        };
        animation.setAnimationListener(al);
        // The row collapses over 300 ms before the entry is removed.
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same finish(4) call as the title bar's left button.
        finish(4);
    }
}
