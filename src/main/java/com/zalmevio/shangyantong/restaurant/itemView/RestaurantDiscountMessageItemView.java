/*
 * Fills an item view with a restaurant's name, cooking style, per-person price and a list of
 * notices. The constructor binds the annotated fields through ButterKnife, so the given layout
 * must contain every id. setModel accepts either a RestaurantDetailModel or a MenuModel and reads
 * the same fields from each. It then attaches a DiscountMessageDialogAdapter built from that
 * model's notice list.
 */
package com.zalmevio.shangyantong.restaurant.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MenuModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.adapter.DiscountMessageDialogAdapter;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;

import java.util.ArrayList;
import java.util.List;

public class RestaurantDiscountMessageItemView {
    @InjectView(R.id.restaurant_name)
    TextView restaurantName;
    @InjectView(R.id.discount_menu)
    TextView discountMenu;
    @InjectView(R.id.discount_price)
    TextView discountPrice;
    @InjectView(R.id.bottom_layout)
    public TextView btn;

    @InjectView(R.id.resturant_list_view)
    ListView restaurantListView;

    private Context context;

    /**
     * The context is kept only to build the adapter in setModel.
     */
    public RestaurantDiscountMessageItemView(Context context, View contentView) {
        ButterKnife.inject(this, contentView);
        this.context = context;
    }

    public void setModel(Object model) {

        // This stays null when the model is null or of another type. In that case the adapter gets
        // a null list and the three text views keep whatever they showed before.
        List<NoticeModel> noticeModels = null;
        if (model != null && model instanceof RestaurantDetailModel) {
            RestaurantDetailModel subModel = (RestaurantDetailModel) model;

            // A missing notice list becomes an empty one, so both accepted model types hand the
            // adapter a real list.
            if (subModel.noticeList != null) {
                noticeModels = subModel.noticeList;
            } else {
                noticeModels = new ArrayList<>();
            }

            restaurantName.setText(subModel.storeName);
            discountMenu.setText(subModel.cookStyle);
            // A consume of 88, for example, is shown as 人均 ¥88.
            discountPrice.setText("人均 ¥" + subModel.consume);
        } else if (model != null && model instanceof MenuModel) {
            MenuModel subModel = (MenuModel) model;

            if (subModel.noticeList != null) {
                noticeModels = subModel.noticeList;
            } else {
                noticeModels = new ArrayList<>();
            }

            restaurantName.setText(subModel.storeName);
            discountMenu.setText(subModel.cookStyle);
            discountPrice.setText("人均 ¥" + subModel.consume);
        }

        // A new adapter is created on every call and replaces the list shown before.
        DiscountMessageDialogAdapter adapter = new DiscountMessageDialogAdapter(context, noticeModels);
        restaurantListView.setAdapter(adapter);

    }
}
