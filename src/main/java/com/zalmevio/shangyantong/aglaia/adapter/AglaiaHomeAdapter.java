/*
 * Supplies the home list of store rows, each showing an image, name, category, district and
 * region. Depending on QCVersionManager flags and the type string, a row also shows a status
 * label. When isShowRecommendFlow() holds and the list is non-empty, one extra trailing row shows
 * an underlined text link instead of a store. Rows come in through notifyDataChanged, which
 * replaces or appends to the list and then redraws.
 */
package com.zalmevio.shangyantong.aglaia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.SpecialShopsHomeItemBinding;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特许首页列表适配器
 */

public class AglaiaHomeAdapter extends BaseAdapter implements LoadRefreshAdapter<List<AglaiaStoreDetailModel>> {
    /**
     * Holds the store rows; the footer has no entry here, so store positions run from 0 to size-1
     * and the footer sits at size.
     */
    private List<AglaiaStoreDetailModel> list = new ArrayList<>();
    private Context context;
    private String type;
    public AglaiaHomeAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
    }
    @Override
    public int getCount() {
        //Mundi展示推荐流程做特殊处理
        if (isShowRecommendFlow() && list.size()>0){
            // Example: three stores give a count of 4, and getItemViewType renders position 3 as
            // the footer. An empty list gets no footer.
            return list.size() +1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle store rows and the footer separately, so any convertView
        // passed to getView matches the requested type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        //Mundi展示推荐流程做特殊处理
            if (isShowRecommendFlow() && position==list.size())
                return 1;

        // Position size() is type 1 only under the recommend flow; every other position is a store
        // row.
        return 0;
    }

    private boolean isShowRecommendFlow(){
        // The grouping here is written out explicitly, but the result matches the activity's
        // checks: enableUnsigned() alone, or isSytMundi() with type "recommend".
        return QCVersionManager.getInstance().enableUnsigned() ||
                (QCVersionManager.getInstance().isSytMundi() && "recommend".equals(type));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Mundi展示推荐流程做特殊处理
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1){
            // The footer is built anew on every call and convertView is not reused; 15dp is
            // converted to pixels and applied as padding on all four sides.
            int padding = ScreenUtils.dip2px(context, 15);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(padding,padding,padding,padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setBackgroundResource(R.color.background_color);
            textView.setTextColor(Color.parseColor("#fe8019"));
            textView.setText(Html.fromHtml("<u>" + "查看推荐流程" + "</u>"));
            // Under isSytLilly() the footer is still counted, but its text view is GONE.
            if (QCVersionManager.getInstance().isSytLilly()){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
            }
            return textView;
        }

        SpecialShopsHomeItemBinding mSpecialShopsHomeItemBinding;
        // The tag check stops a view without a stored binding from being cast. A freshly inflated
        // binding stores itself as the root's tag for later reuse.
        if (convertView != null && convertView.getTag()!=null) {
            mSpecialShopsHomeItemBinding = (SpecialShopsHomeItemBinding) convertView.getTag();
        } else {
            mSpecialShopsHomeItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_special_shops_home, parent, false);
            mSpecialShopsHomeItemBinding.getRoot().setTag(mSpecialShopsHomeItemBinding);
        }

        // Guards list.get when the list is empty.
        if (list.size()>0){
            AglaiaStoreDetailModel model = list.get(position);
            QCImageLoader.loadImage(context, model.outdoorUrl, mSpecialShopsHomeItemBinding.ivOutdoor);
            mSpecialShopsHomeItemBinding.tvSpecialHomeItemTitle.setText(model.name);
            if (TextUtils.isEmpty(model.category)){
                // INVISIBLE rather than GONE keeps the category's space, so the row layout stays
                // the same.
                mSpecialShopsHomeItemBinding.tvRestaurantCategory.setVisibility(View.INVISIBLE);
                mSpecialShopsHomeItemBinding.tvRestaurantCategory.setText(model.category);
            }else {
                mSpecialShopsHomeItemBinding.tvRestaurantCategory.setVisibility(View.VISIBLE);
                mSpecialShopsHomeItemBinding.tvRestaurantCategory.setText(model.category);
            }
            mSpecialShopsHomeItemBinding.tvRestaurantAddress.setText(model.district + "   " + model.region);
            // Cleared on every bind so a recycled row never shows text left over from a previous
            // store.
            mSpecialShopsHomeItemBinding.tvApproveState.setText("");
            // The status label is hidden under isMSD(), or under isSytMundi() when type is null,
            // empty or "aglaia". Otherwise both its text and its background come from OrderStatus
            // for the store's status.
            if (QCVersionManager.getInstance().isMSD()){
                mSpecialShopsHomeItemBinding.tvCheckState.setVisibility(View.GONE);
            }else if (QCVersionManager.getInstance().isSytMundi()
                    && (TextUtils.isEmpty(type)||type.equals("aglaia"))) {
                mSpecialShopsHomeItemBinding.tvCheckState.setVisibility(View.GONE);
            }else {
                mSpecialShopsHomeItemBinding.tvCheckState.setVisibility(View.VISIBLE);
                mSpecialShopsHomeItemBinding.tvCheckState.setText(OrderStatus.getCheckTextByStatus(model.status));
                mSpecialShopsHomeItemBinding.tvCheckState.setBackground(OrderStatus.getBgDrawableByStatus(model.status));
            }
        }
        return mSpecialShopsHomeItemBinding.getRoot();
    }

    public void dataClear() {
        // Empties the rows without calling notifyDataSetChanged, so the list redraws only on the
        // next notify.
        list.clear();
    }

    @Override
    public void notifyDataChanged(List<AglaiaStoreDetailModel> data, boolean flush) {
        // With flush=true the rows are replaced; with false the new rows are appended. Null data
        // adds nothing, so flush with null just clears the list, and it is redrawn either way.
        if (flush)
            this.list.clear();
        if (data!=null)
            list.addAll(data);
        notifyDataSetChanged();
    }
}
