/*
 * Lists dishes in a recycler view, each row with a title, a price and a count stepper that reads
 * the dish's own count. Each ViewHolder registers its stepper callback once when it is created and
 * keeps the dish last bound by setData. A press therefore reports the dish currently shown to the
 * OnCheckedChangeListener set on the adapter.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;
import com.zalmevio.shangyantong.widget.SwitchButton;
import com.zalmevio.shangyantong.widget.recyclerview.base.BaseRecyclerAdapter;
import com.zalmevio.shangyantong.widget.recyclerview.base.RecyclerViewHolder;

public class MenuListAdapter extends BaseRecyclerAdapter<MenuDishesModel> {

    private OnCheckedChangeListener listener;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_dialog, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(getItem(position));
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }

    /**
     * This is an inner class, so the callbacks read the adapter's listener at the moment of the
     * press. A listener set after the holders exist is still used.
     */
    public class ViewHolder extends RecyclerViewHolder {

        private TextView tvTitle, tvMoney;
        private SwitchButton sbCount;
        /**
         * Replaced on each bind, and the stepper callbacks pass whatever dish it holds at that
         * moment.
         */
        private MenuDishesModel model;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            sbCount = (SwitchButton) itemView.findViewById(R.id.sb_count);
            // Registered once here rather than in setData, which depends on setData storing a
            // model before the first press.
            sbCount.setOnCountChangeListener(new SwitchButton.OnCountChangeListener() {
                @Override
                public void subtractCount() {
                    listener.subtractCount(model);
                }
                @Override
                public void addCount() {
                    listener.addCount(model);
                }

            });
        }

        public void setData(MenuDishesModel model) {
            this.model = model;
            tvTitle.setText(model.menuName);
            tvMoney.setText("¥" + model.price);
            // The count comes straight from the dish, with no lookup in a selection map.
            sbCount.setCount(model.count);
        }


    }
}
