/*
 * Binds the five views of the discount-message layout onto a RestaurantDiscountMessageItemView.
 * inject looks up each id in the source, casts it into the matching field, and reset sets the same
 * fields back to null. Each lookup uses findRequiredView, so a layout without one of these ids
 * fails at injection, and the message names the field.
 */
package com.zalmevio.shangyantong.restaurant.itemView;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class RestaurantDiscountMessageItemView$$ViewInjector<T extends RestaurantDiscountMessageItemView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
        target.restaurantName = finder.castView(view, R.id.restaurant_name, "field 'restaurantName'");
        view = finder.findRequiredView(source, R.id.discount_menu, "field 'discountMenu'");
        target.discountMenu = finder.castView(view, R.id.discount_menu, "field 'discountMenu'");
        view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
        target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
        // The field btn is filled from the bottom_layout id, not from an id named after the field.
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'btn'");
        target.btn = finder.castView(view, R.id.bottom_layout, "field 'btn'");
        view = finder.findRequiredView(source, R.id.resturant_list_view, "field 'restaurantListView'");
        target.restaurantListView = finder.castView(view, R.id.resturant_list_view, "field 'restaurantListView'");
    }

    @Override
    public void reset(T target) {
        target.restaurantName = null;
        target.discountMenu = null;
        target.discountPrice = null;
        target.btn = null;
        target.restaurantListView = null;
    }
}
