/*
 * Shows one list row per saved card, filling a recycled row layout with each CardModel's
 * background image, icon, name and card number. The hosting PayCardListActivity supplies the data
 * through setList. Each row's edit icon opens EditCardActivity for that row's card, and the result
 * comes back to the same activity under request code 1002.
 */
package com.zalmevio.shangyantong.pay.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends BaseAdapter {

    private String uid;
    public PayCardListActivity context;
    /**
     * Never null: setList turns a null argument into an empty list, so getCount and getView can
     * call it directly.
     */
    public List<CardModel> list = new ArrayList<CardModel>();

    public MyCardAdapter(PayCardListActivity context){
        uid = QCAccountManager.getInstance().getUserId();
        this.context = context;
    }

    public List<CardModel> getList() {
        return list;
    }

    /**
     * Replaces the reference without copying it and without notifying the list view, so callers
     * must call notifyDataSetChanged themselves to refresh the rows.
     */
    public void setList(List<CardModel> list){
        if (list==null) {
            this.list = new ArrayList<CardModel>();
        } else {
            this.list = list;
        }
    };

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id stays tied to a card only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the list offers no recycled view. Its child views are looked
        // up once and cached in a ViewHolder stored as the view's tag. A recycled row reads that
        // tag back instead of searching its children again.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycards,parent, false);
            holder.home_cen_ll2 = (NetworkImageView) convertView.findViewById(R.id.home_cen_ll2);
            holder.image_item_homepage = (NetworkImageView) convertView.findViewById(R.id.icon_item_mycards);
            holder.text_itemhomepage_1 = (TextView) convertView.findViewById(R.id.bandname_item_mycards);
            holder.text_itemhomepage_name = (TextView) convertView.findViewById(R.id.card_item_mycards);
            holder.text_itemhomepage_name = (TextView) convertView.findViewById(R.id.card_item_mycards);
            holder.editCardImg = (ImageView) convertView.findViewById(R.id.edit_card);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final CardModel info = list.get(position);
        holder.home_cen_ll2.setImageUrl(info.backgroundIcon);
        holder.text_itemhomepage_1.setText(info.name);
        holder.text_itemhomepage_name.setText(info.cardNum);
        // The listener is replaced on every bind, so a recycled row always edits the card it shows
        // now, which is captured in the final info.
        holder.editCardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCardActivity.class);
                // Passes type 2 and the whole card model to the editor. Starting the editor for a
                // result sends its answer back to PayCardListActivity with request code 1002.
                intent.putExtra("type", 2);
                intent.putExtra("model", info);
                context.startActivityForResult(intent, 1002);
            }
        });
        holder.image_item_homepage.setImageUrl(info.icon);
        return convertView;
    }

    class ViewHolder {
        NetworkImageView home_cen_ll2;
        NetworkImageView image_item_homepage;
        TextView text_itemhomepage_1,text_itemhomepage_name;
        ImageView editCardImg;
    }

}
