/*
 * Backs an approval list of RestaurantModel rows and records which rows the user has ticked, by
 * rid. In the RESTAURANT_WAIT_APPROVE type each row shows a check icon that reflects chooseList;
 * in any other type it shows the model's status drawable and color instead. The load-refresh
 * framework pushes pages through notifyDataChanged. The screen toggles and reads the selection
 * with setChooseId, setChooseAll, isChooseAll and getChooseIds, and each selection change calls
 * notifyDataSetChanged so the icons redraw.
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.databinding.ItemLillyApprovalBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalAdapter extends BasicAdapter implements LoadRefreshAdapter<List<RestaurantModel>> {
    /**
     * Loaded rows in display order; later pages are appended to it.
     */
    private List<RestaurantModel> list = new ArrayList<>();
    /**
     * The rid values of ticked rows, kept in the order they were ticked; setChooseId never adds a
     * rid that is already present.
     */
    private List<String> chooseList = new ArrayList<>();
    private String type;
    private Drawable chooseChecked;
    private Drawable chooseUnchecked;
    private Drawable approvePass;
    private Drawable approveReject;
    private Context context;
    /**
     * Reusable buffer for getChooseIds, reset at the start of every call.
     */
    private StringBuffer ids = new StringBuffer();

    public ApprovalAdapter(Context context, String type) {
        this.type = type;
        // The four icons are loaded once here and shared by every row.
        chooseChecked = context.getResources().getDrawable(R.drawable.choose_checked);
        chooseUnchecked = context.getResources().getDrawable(R.drawable.choose_unchecked);
        approvePass = context.getResources().getDrawable(R.drawable.icon_lilly_restaurant_approve_pass);
        approveReject = context.getResources().getDrawable(R.drawable.icon_lilly_restaurant_approve_reject);
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<RestaurantModel> objects, boolean hasNewData) {
        // A first page replaces the rows and drops every selection. A later page only appends, so
        // ticks on earlier rows are kept.
        if (hasNewData) {
            list.clear();
            chooseList.clear();
        }
        list.addAll(objects);
        notifyDataSetChanged();
    }

    public void setChooseId(String id) {
        // Toggle: remove returns true when the rid was ticked, so that row simply becomes
        // unticked; otherwise the rid is added.
        boolean contains = chooseList.remove(id);
        if (!contains) {
            chooseList.add(id);
        }
        notifyDataSetChanged();
    }

    public boolean isChooseAll() {
        // Compares counts only, so with no rows and nothing ticked it returns true.
        return chooseList.size() == list.size();
    }

    public String getChooseIds() {
        // Joins ticked rids in tick order with commas, so ticking a, b and c gives "a,b,c"; with
        // nothing ticked it gives an empty string.
        ids.setLength(0);
        for (int i = 0; i < chooseList.size(); i++) {
            ids.append(chooseList.get(i));
            if (i != chooseList.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    public void setChooseAll(boolean isChooseAll) {
        chooseList.clear();
        // Passing false clears every tick; passing true ticks every loaded row, replacing the
        // previous set.
        if (isChooseAll) {
            for (RestaurantModel model : list) {
                chooseList.add(model.rid);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RestaurantModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLillyApprovalBinding binding;
        // Holder pattern: the binding is stored as the view's tag when inflated and read back when
        // the view is reused.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_lilly_approval, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLillyApprovalBinding) convertView.getTag();
        }
        binding.setModel(getItem(position));
        // The wait-approve type shows the tick icon and clears the status drawable; any other type
        // hides the icon and shows the status.
        if (type.equals("RESTAURANT_WAIT_APPROVE")) {
            binding.setApproveDrawable(null);
            binding.setIconVisibility(View.VISIBLE);
            if (chooseList.indexOf(getItem(position).rid) >= 0) {
                binding.setChooseIcon(chooseChecked);
            } else {
                binding.setChooseIcon(chooseUnchecked);
            }
        } else {
            // A value of 0 means no status drawable or color, and the binding is reset to its defaults.
            if (getItem(position).getStratusDrawable() != 0) {
                binding.setApproveDrawable(context.getResources().getDrawable(getItem(position).getStratusDrawable()));
            } else {
                binding.setApproveDrawable(null);
            }
            if (getItem(position).getStratusTextColor() != 0) {
                binding.setApproveTextColor(context.getResources().getColor(getItem(position).getStratusTextColor()));
            } else {
                binding.setApproveTextColor(0);
            }
            binding.setIconVisibility(View.GONE);
        }
        // One-pixel divider in which every row except the last is inset 15 dp from the left: with
        // three rows, positions 0 and 1 are inset and position 2 runs full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(0,0,0,0);
        if (position < getCount() - 1) {
            params.setMargins(ScreenUtils.dip2px(context, 15),0,0,0);
        }
        binding.vLine.setLayoutParams(params);
        return convertView;
    }
}
