/*
 * Store detail header that shows name, category, price, district, address, up to three photos,
 * opening or service hours, a sign tag and a rating from an AglaiaStoreDetailModel. setData must
 * run before clicks are handled, because onClick and call read the model it stores. Clicking the
 * address opens a route screen with the store's coordinates. The phone icon opens a single-number
 * popup, or a list when several numbers are separated by semicolons. Which rows show depends on
 * QCVersionManager flags and the model's type.
 */
package com.zalmevio.shangyantong.aglaia.widget;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.image.ImageLoadOptions;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.interfaces.IBasicView;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.AglaiaStoreBaseInfoBinding;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.ObjectUtils;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.shangyantong.utils.ToastUtils;
import com.zalmevio.shangyantong.widget.DataListPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AglaiaStoreBaseInfoView extends LinearLayout implements IBasicView<AglaiaStoreDetailModel>, View.OnClickListener {

    private AglaiaStoreBaseInfoBinding binding;
    private AglaiaStoreDetailModel model;

    public AglaiaStoreBaseInfoView(Context context) {
        this(context, null);
    }

    public AglaiaStoreBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AglaiaStoreBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
        // isVisible returns true in this class, so the view starts visible.
        if (!isVisible()) {
            setVisibility(GONE);
        }
    }

    @Override
    public View createView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_aglaia_store_base_info, this, true);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void setData(AglaiaStoreDetailModel detailModel) {
        if (QCVersionManager.getInstance().isSytLilly()) {
            binding.llCallPhone.setVisibility(View.VISIBLE);
            binding.ivArrow.setVisibility(View.GONE);
        } else {
            binding.llCallPhone.setVisibility(View.GONE);
            binding.ivArrow.setVisibility(View.VISIBLE);
        }
        this.model = detailModel;
        binding.setStoreName(model.name);
        // An empty or null category hides its label instead of showing blank text.
        if (TextUtils.isEmpty(model.category)) {
            binding.tvStoreCategory.setVisibility(GONE);
        } else {
            binding.tvStoreCategory.setVisibility(VISIBLE);
            binding.setStoreCategory(model.category);
        }
        // An empty price gives an empty string. Example: price "80" shows "¥80/人".
        binding.setStorePrice(TextUtils.isEmpty(model.price) ? "" : "\u00a5" + model.price + "/人");
        binding.setStoreDistrict(model.district);
        binding.setStoreAddress(model.address);

        // For unsigned stores, the outdoor photo is put first in the indoor list and the result is
        // written back into the model, so the first image slot below shows the outdoor photo.
        // Example: outdoor o with indoor [a, b] becomes [o, a, b]. When indoorUrls is null, the
        // outdoor photo is not used. The type match ignores case.
        if (detailModel.type!=null && detailModel.type.toLowerCase().equals("unsigned")) {
            List<String> newUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(model.outdoorUrl)) {
                newUrlList.add(model.outdoorUrl);
            }
            if (model.indoorUrls != null) {
                newUrlList.addAll(Arrays.asList(model.indoorUrls));
                // toArray reuses the existing array when the list fits in it, which happens only
                // when no outdoor photo was added; otherwise it makes a new array of the list's
                // size.
                model.indoorUrls = newUrlList.toArray(model.indoorUrls);
            }
        }

        // Slots past the end of the list get this empty address. The options give both the empty
        // case and the failure case the same placeholder drawable.
        String nullEmptyString = "";
        if (ObjectUtils.allNotNull(model, model.indoorUrls)) {
            ImageLoadOptions options = new ImageLoadOptions.Builder()
                    .setImageForEmpty(R.drawable.icon_detail_empty)
                    .setImageOnFail(R.drawable.icon_detail_empty)
                    .build();
            QCImageLoader.loadImage(getContext(),
                    model.indoorUrls.length > 0 ? model.indoorUrls[0] : nullEmptyString,
                    binding.storeImage1, options);
            QCImageLoader.loadImage(getContext(),
                    model.indoorUrls.length > 1 ? model.indoorUrls[1] : nullEmptyString,
                    binding.storeImage2, options);
            QCImageLoader.loadImage(getContext(),
                    model.indoorUrls.length > 2 ? model.indoorUrls[2] : nullEmptyString,
                    binding.storeImage3, options);
        }

        // These are reset first so that rows shown by an earlier setData call do not stay visible.
        binding.tvAglaiaSign.setVisibility(View.GONE);
        binding.llAgentPayingHours.setVisibility(View.GONE);
        binding.vAgentPayingHoursLine.setVisibility(View.GONE);
        if (QCVersionManager.getInstance().enableUnsigned()) {
            // The hours row stays hidden only when both values are empty. Unsigned stores show the
            // opening time; others show the agent-paying service time.
            if (TextUtils.isEmpty(model.agentPayingHours) && TextUtils.isEmpty(model.openingTime)) {

            } else {
                binding.llAgentPayingHours.setVisibility(View.VISIBLE);
                binding.vAgentPayingHoursLine.setVisibility(View.VISIBLE);

                if (model.type != null && model.type.toLowerCase().equals("unsigned")) {
                    binding.setAgentPayingHours("营业时间：" + model.openingTime);
                } else {
                    binding.setAgentPayingHours("代买单服务时间：" + model.agentPayingHours);
                }
            }

        } else if (!QCVersionManager.getInstance().isSytMundi()) {
            binding.tvAglaiaSign.setVisibility(View.VISIBLE);
            binding.tvAglaiaSign.setText("特许");
        }
        // A rating that is empty or not a number hides the rating bar instead of failing.
        if (!TextUtils.isEmpty(detailModel.rating)) {
            try {
                binding.setRating(Float.parseFloat(detailModel.rating));
                binding.rsvGrade.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                binding.rsvGrade.setVisibility(View.GONE);
            }
        } else {
            binding.rsvGrade.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // Both coordinates must be present before the route screen starts; if either is
                // empty, a toast shows and the handler stops.
                if (TextUtils.isEmpty(model.longitude)||TextUtils.isEmpty(model.latitude)){
                    ToastUtils.showCenterToast(getContext(),"该餐厅地址有误，可联系我们进行报错");
                    return;
                }
                Intent intent = new Intent(getContext(), BaiDuRouteActivity.class);
                intent.putExtra("lng", Double.parseDouble(model.longitude));
                intent.putExtra("lat", Double.parseDouble(model.latitude));
                intent.putExtra("address", model.address);
                intent.putExtra("name", model.name);
                intent.putExtra("type", 2);
                getContext().startActivity(intent);
                break;
            case R.id.iv_phone:
                call();
                break;
        }
    }

    /**
     * Needs a model with a non-empty phone; otherwise a toast shows. A semicolon at any position
     * after 0 splits the value into a list popup, for example "123;456" gives two entries. A value
     * that starts with a semicolon goes to the single-number popup unchanged.
     */
    public void call() {
        if (model != null && !TextUtils.isEmpty(model.phone)) {
            if (model.phone.indexOf(";") > 0) {
                String[] strActivity = model.phone.split(";");
                showPhonePopup(strActivity);
            } else {
                DialogUtils.showPhonePopupView(getContext(), model.phone);
            }
        } else {
            ToastUtils.showCenterToast(getContext(), "暂无餐厅电话");
        }
    }

    /**
     * Shows a popup that lists each given string.
     */
    public void showPhonePopup(String[] activities) {
        DataListPopupView phonePopupView = new DataListPopupView(getContext(), activities);
        phonePopupView.showPopupWindow();
    }
}
