/*
 * Adapts a list of invoice titles into rows, each showing its title and a checked icon when it
 * equals the current choice, which starts as the title stored in QCAccountManager. getView reuses
 * the row's data binding, which is kept in the view tag. It also gives each row a 1-pixel divider
 * that is indented on every row but the last.
 */
package com.zalmevio.shangyantong.usercenter.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.ItemInvoiceTitleBinding;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeInvoiceTitleAdapter extends BasicAdapter {

    private List<SimpleModel> list = new ArrayList<SimpleModel>();
    private Context context;
    /**
     * Read once, when the adapter is built, so the row matching the account's stored title shows
     * as checked on first display, before any setChoiceInvoiceTitle call.
     */
    private String choiceInvoiceTitle = QCAccountManager.getInstance().getInvoiceTitle();

    public ChangeInvoiceTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public String getChoiceInvoiceTitle() {
        return choiceInvoiceTitle;
    }

    public void setChoiceInvoiceTitle(String choiceInvoiceTitle) {
        this.choiceInvoiceTitle = choiceInvoiceTitle;
    }

    @Override
    public SimpleModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInvoiceTitleBinding itemInvoiceTitleBinding;
        // A new row inflates its binding and stores it as the view's tag, so a recycled
        // convertView can fetch it back without inflating or looking up views again.
        if (convertView == null) {
            itemInvoiceTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                    .item_invoice_title, parent, false);
            convertView = itemInvoiceTitleBinding.getRoot();
            convertView.setTag(itemInvoiceTitleBinding);
        } else {
            itemInvoiceTitleBinding = (ItemInvoiceTitleBinding) convertView.getTag();
        }

        itemInvoiceTitleBinding.tvInvoiceTitle.setText(getItem(position).title);

        // This is an exact, case-sensitive match; a null choice leaves every row unchecked.
        if (getItem(position).title.equals(choiceInvoiceTitle)) {
            itemInvoiceTitleBinding.ivChoiceStatus.setImageResource(R.drawable.choose_checked);
        } else {
            itemInvoiceTitleBinding.ivChoiceStatus.setImageResource(R.drawable.choose_unchecked);
        }

        // The divider is full width and 1 pixel tall; only its left margin changes per row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        // With 3 items, position 2 gives 3 == 2 + 1, so the last divider runs edge to edge, while
        // positions 0 and 1 are inset by 15dp.
        if (getCount() == (position + 1)){
            lp.setMargins(0,0,0,0);
        }else {
            lp.setMargins(ScreenUtils.dip2px(context,15),0,0,0);
        }
        itemInvoiceTitleBinding.viewItemLine.setLayoutParams(lp);
        return convertView;
    }

    /**
     * A null argument is ignored and the old list stays in place; a non-null list is kept by
     * reference and is not copied.
     */
    public void setList(List<SimpleModel> listM) {
        if (listM != null) {
            list = listM;
        }
    }

}
