/*
 * Feeds the takeaway menu list from one flat list that mixes dishes (MenuDishesModel) and section
 * titles (any other object, shown through toString). A dish row shows the name, an optional
 * description, the price and an optional thumbnail. It also has a count stepper whose value comes
 * from the shared selectedData map, keyed by menu id. Stepper presses and the detail dialog both
 * report to the OnCheckedChangeListener set on the adapter, so that listener must be set before
 * rows are pressed. Tapping a dish whose isShow is 1 opens a single MenuDetailDialog that is
 * reused.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;
import com.zalmevio.shangyantong.takeaway.dialog.MenuDetailDialog;
import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.SwitchButton;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class FoodAdapter extends BaseAdapter {

    private TakeawayMenuActivity context;
    private List<Object> classifyList;
    /**
     * Maps a menuId to the selected dish, whose count is how many were ordered, and a dish missing
     * from the map counts as 0. The map is shared with the caller, so its changes appear on the
     * next redraw.
     */
    private Map<String, Object> selectedData;
    private MenuDetailDialog menuDetailDialog;
    /**
     * Suffixes appended to an image url: thumbPostfix for row thumbnails and thumbPostfixMax for
     * the detail dialog.
     */
    private String thumbPostfix, thumbPostfixMax;
    private OnCheckedChangeListener listener;

    public FoodAdapter(TakeawayMenuActivity context, List<Object> classifyList, Map<String, Object> selectedData, String thumbPostfix, String thumbPostfixMax) {
        this.context = context;
        this.classifyList = classifyList;
        this.thumbPostfix = thumbPostfix;
        this.thumbPostfixMax = thumbPostfixMax;
        this.selectedData = selectedData;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return classifyList == null ? 0 : classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The class must match exactly. A plain MenuDishesModel is type 0, and everything else,
        // including any subclass, is a type 1 title. Returned types must stay in the range 0 to
        // getViewTypeCount()-1.
        return classifyList.get(position).getClass().equals(MenuDishesModel.class) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_food, parent, false);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_takeaway_food_name);
                    viewHolder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_takeaway_food_describe);
                    viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_takeaway_food_money);
                    viewHolder.switchButton = (SwitchButton) convertView.findViewById(R.id.takeaway_food_switchbutton);
                    viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                    viewHolder.view = convertView.findViewById(R.id.takeaway_food_view);
                    viewHolder.img = (NetworkImageView) convertView.findViewById(R.id.img_takeaway_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // The divider under a dish shows only when the next row is also a dish. For
                // [title, A, B, title, C], A shows it, B hides it because a title follows, and C
                // hides it as the last row.
                if(position+1<classifyList.size()){
                    if (getItemViewType(position+1)==1){
                        viewHolder.view.setVisibility(View.GONE);
                    }else{
                        viewHolder.view.setVisibility(View.VISIBLE);
                    }
                }else{
                    viewHolder.view.setVisibility(View.GONE);
                }

                final MenuDishesModel dishesModel = (MenuDishesModel) classifyList.get(position);
                viewHolder.tvName.setText(dishesModel.menuName);

                if (!TextUtils.isEmpty(dishesModel.menuDescribed)) {
                    viewHolder.tvDescribe.setText(dishesModel.menuDescribed);
                    viewHolder.tvDescribe.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvDescribe.setVisibility(View.GONE);
                }

                viewHolder.tvMoney.setText("￥" + dishesModel.price);
                // The count is looked up by menu id in selectedData instead of being read from the
                // dish, so the stepper shows the current order.
                MenuDishesModel model = (MenuDishesModel) selectedData.get(dishesModel.menuId);
                int count = model == null ? 0 : model.count;
                viewHolder.switchButton.setCount(count);
                // Without an image the text gets 15dp of left padding, and with one it gets 5dp
                // beside the thumbnail.
                if (TextUtils.isEmpty(dishesModel.url)) {
                    viewHolder.img.setVisibility(View.GONE);
                    viewHolder.itemLayout.setPadding(ScreenUtils.dip2px(context, 15), 0, 0, 0);
                } else {
                    viewHolder.img.setVisibility(View.VISIBLE);
                    viewHolder.img.setImageUrl(dishesModel.url + thumbPostfix);
                    viewHolder.itemLayout.setPadding(ScreenUtils.dip2px(context, 5), 0, 0, 0);
                }

                // Both listeners are set again on every bind because the row may be recycled. Each
                // one captures the dish at this position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dishesModel.isShow == 1) {
                            showWindow(dishesModel);
                        }
                    }
                });
                viewHolder.switchButton.setOnCountChangeListener(new SwitchButton.OnCountChangeListener() {
                    @Override
                    public void subtractCount() {
                        listener.subtractCount(dishesModel);
                    }

                    @Override
                    public void addCount() {
                        listener.addCount(dishesModel);
                    }
                });

                break;
            case 1:
                TextView textView;
                // A title row caches its only text view directly in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_classify_title_item, parent, false);
                    textView = (TextView) convertView.findViewById(R.id.tv_takeaway_classify_name);
                    convertView.setTag(textView);
                } else {
                    textView = (TextView) convertView.getTag();
                }
                textView.setText(classifyList.get(position).toString());
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * The dialog is created on first use and receives the listener at that moment, so a listener
     * set later never reaches an existing dialog. The dialog gets the selected copy when one
     * exists, so it shows the ordered count, and otherwise the plain dish.
     */
    public void showWindow(MenuDishesModel dishesModel) {
        if (menuDetailDialog == null) {
            menuDetailDialog = new MenuDetailDialog(context);
            menuDetailDialog.setOnCountChangeListener(listener);
        }
        MenuDishesModel model = (MenuDishesModel) selectedData.get(dishesModel.menuId);
        menuDetailDialog.setDate(model == null ? dishesModel : model, thumbPostfixMax);
        menuDetailDialog.showPopupWindow();
    }

    class ViewHolder {
        TextView tvName, tvDescribe, tvMoney;
        NetworkImageView img;
        SwitchButton switchButton;
        LinearLayout itemLayout;
        View view;
    }
}
