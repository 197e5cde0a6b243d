/*
 * Feeds a ListView with takeout delivery addresses from a list handed over by setData, drawing
 * each entry with one of two row layouts. getItemViewType picks the layout from the model's
 * deliveryType. getView then either binds a recycled full row through ViewHolder or inflates a
 * one-line row that shows only the address. Full rows get a one-pixel bottom divider that is inset
 * except under the final row, and their edit icon opens EditTakeoutAddressActivity for a result in
 * the hosting BasicActivity.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.takeaway.activity.EditTakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class TakeoutAddressAdapter extends BasicAdapter {

    private BasicActivity context;

    private List<TakeoutAddressModel> list;

    public String city;

    public TakeoutAddressAdapter(BasicActivity context) {
        super();
        this.context = context;
    }

    public void setData(List<TakeoutAddressModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, counts as zero rows, so the ListView never
        // asks getItem for an entry.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public TakeoutAddressModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes the ListView recycle a view only into a row of the same type,
        // which is what lets the type 0 branch cast a recycled view's tag to ViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only deliveryType 2 gets the short layout (type 1); every other value, 3 included, uses
        // the full layout.
        if (getItem(position).deliveryType != 2) {
            return 0;
        }
        return 1;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                final ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.takeout_address_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.setData(getItem(position));


                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The final row gets a full-width divider in border_line_color and the others
                // start 15 dp in: with 3 addresses, rows 0 and 1 are inset and row 2 is not.
                if (position + 1 == list.size()) {
                    params.setMargins(0, 0, 0, 0);
                    viewHolder.lineView.setBackgroundResource(R.color.border_line_color);
                } else {
                    params.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
                    viewHolder.lineView.setBackgroundResource(R.color.line_color);
                }
                viewHolder.lineView.setLayoutParams(params);

                // The listener is set again on every bind so that it uses the position now shown,
                // not the one the recycled view was first built for.
                viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickManager.onEvent(context, "btn_modify_address");

                        Intent intent = new Intent(context, EditTakeoutAddressActivity.class);
                        intent.putExtra("model", getItem(position));
                        intent.putExtra("type", 2);
                        context.startActivityForResult(intent, 1111);

                    }
                });

                break;

            case 1:
                // This branch inflates a new view on each call and ignores convertView, so short
                // rows are never reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.takeout_old_address_item, null);
                TextView addressNameText = (TextView) convertView.findViewById(R.id.txt_address_name);
                addressNameText.setText(getItem(position).address);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.takeout_address_landmark_title_text)
        TextView titleText;
        @InjectView(R.id.takeout_address_address_text)
        TextView addressText;
        @InjectView(R.id.takeout_address_edit_image_view)
        ImageView editImageView;
        @InjectView(R.id.takeout_address_not_in_scope_mask_view)
        View maskView;
        @InjectView(R.id.takeout_address_not_in_scope_icon)
        View notInScopeIcon;
        @InjectView(R.id.takeout_address_line_view)
        View lineView;

        public ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }

        public void setData(TakeoutAddressModel model) {
            titleText.setText(model.landmark.title);
            // The address line repeats the landmark title, two spaces, then the address: title
            // "North Gate" and address "Room 5" give "North Gate  Room 5".
            addressText.setText(model.landmark.title + "  " + model.address);
            // deliveryType 3 shows the mask and icon and hides the edit icon, so that address
            // cannot be opened for editing here; any other value reverses all three, which also
            // resets a recycled row.
            if (model.deliveryType == 3) {
                maskView.setVisibility(View.VISIBLE);
                notInScopeIcon.setVisibility(View.VISIBLE);
                editImageView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.GONE);
                notInScopeIcon.setVisibility(View.GONE);
                editImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
