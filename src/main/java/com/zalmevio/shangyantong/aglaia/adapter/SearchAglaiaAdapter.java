/*
 * Supplies one row per search result, using a single view type, with a name and address. Depending
 * on QCVersionManager flags and the type string, a row also shows a status label. Rows are
 * replaced or appended through notifyDataChanged. Each bind also sets the divider margins, giving
 * the last row's divider no left inset.
 */
package com.zalmevio.shangyantong.aglaia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.ItemSearchAglaiaBinding;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAglaiaAdapter extends BaseAdapter implements LoadRefreshAdapter<List<AglaiaStoreDetailModel>> {
    private List<AglaiaStoreDetailModel> list = new ArrayList<>();
    private Context context;
    private String type;

    public SearchAglaiaAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemSearchAglaiaBinding mItemSearchAglaiaBinding;
        // A recycled view is assumed to carry the binding that was stored as its tag when it was
        // first inflated.
        if (view==null){
            mItemSearchAglaiaBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_search_aglaia, viewGroup, false);
            mItemSearchAglaiaBinding.getRoot().setTag(mItemSearchAglaiaBinding);
        }else{
            mItemSearchAglaiaBinding = (ItemSearchAglaiaBinding) view.getTag();
        }

        AglaiaStoreDetailModel model = (AglaiaStoreDetailModel) getItem(i);
        mItemSearchAglaiaBinding.tvSearchAglaiaName.setText(model.name);
        // District and address are joined with three spaces only when address is non-empty; for
        // example, district "A" with an empty address gives just "A".
        mItemSearchAglaiaBinding.tvSearchAglaiaAddress.setText(model.district + (TextUtils.isEmpty(model.address) ? "" : "   " + model.address));
        // Same status rules as the home list: hidden under isMSD(), or under isSytMundi() with
        // type null, empty or "aglaia". Otherwise the text and background come from OrderStatus.
        if (QCVersionManager.getInstance().isMSD()){
            mItemSearchAglaiaBinding.tvSearchAglaiaState.setVisibility(View.GONE);
        }else if (QCVersionManager.getInstance().isSytMundi()
                && (TextUtils.isEmpty(type)||type.equals("aglaia"))) {
            mItemSearchAglaiaBinding.tvSearchAglaiaState.setVisibility(View.GONE);
        }else {
            mItemSearchAglaiaBinding.tvSearchAglaiaState.setVisibility(View.VISIBLE);
            mItemSearchAglaiaBinding.tvSearchAglaiaState.setBackground(OrderStatus.getBgDrawableByStatus(model.status));
            mItemSearchAglaiaBinding.tvSearchAglaiaState.setText(OrderStatus.getCheckTextByStatus(model.status));
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mItemSearchAglaiaBinding.searchAglaiaLine.getLayoutParams();
        // Set on every bind because recycled rows keep earlier margins. For example, with 5
        // results only position 4 gets a 0 left margin and the others get 15dp; every row gets a
        // 15dp top margin.
        lp.setMargins(i==getCount()-1 ? 0: ScreenUtils.dip2px(context,15),ScreenUtils.dip2px(context,15),0,0);
        mItemSearchAglaiaBinding.searchAglaiaLine.setLayoutParams(lp);
        return mItemSearchAglaiaBinding.getRoot();
    }

    @Override
    public void notifyDataChanged(List<AglaiaStoreDetailModel> data, boolean flush) {
        // With flush=true the list is cleared before adding, so null data with flush leaves it
        // empty, which the activity's clearList relies on.
        if (flush)
            list.clear();

        if (data!=null)
            list.addAll(data);

        notifyDataSetChanged();
    }
}
