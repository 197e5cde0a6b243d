/*
 * Shows a list of code entries, each with its code, budget, validity period and status icon,
 * filled in through data binding. Pages of data arrive through notifyDataChanged from the
 * load-and-refresh mechanism. A refresh replaces the contents, any other load appends, and every
 * call redraws the list.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.EddingpharmCodeItemBinding;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;

import java.util.ArrayList;
import java.util.List;

public class EddingpharmCodeListAdapter extends BaseAdapter implements LoadRefreshAdapter<List<EddingpharmCodeModel>>{

    /**
     * Owned by the adapter and empty at first. Only notifyDataChanged changes it.
     */
    private List<EddingpharmCodeModel> list;
    Context context;
    public EddingpharmCodeListAdapter(Context context){
        this.context = context;
        list = new ArrayList<>();
    }
    @Override
    public void notifyDataChanged(List<EddingpharmCodeModel> data, boolean isRefresh) {
        // On refresh the old rows are cleared first, so the list then holds only the new page.
        // Otherwise the page is appended, so 10 loaded rows plus a page of 10 gives 20 rows.
        if (isRefresh){
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EddingpharmCodeModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EddingpharmCodeItemBinding binding ;
        // A recycled view is reused only when its binding is of this item type. Otherwise a fresh
        // binding is inflated with no parent.
        if (convertView == null || !(DataBindingUtil.getBinding(convertView) instanceof EddingpharmCodeItemBinding)) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eddingpharm_code_item, null, false);
        }else {
            binding = (EddingpharmCodeItemBinding) DataBindingUtil.getBinding(convertView);
        }
        EddingpharmCodeModel model = getItem(position);
        binding.setCodeText(model.code);
        // The budget is shown after a budget label and before a yuan suffix, so a budget of 200
        // reads "…200元".
        binding.setBudgetText("预    算："+model.budget+"元");
        binding.setValidTimeText("有效期："+model.validTime);
        EddingpharmCodeModel.StatusModel statusModel = model.getStatusModel();
        // statusIcon is a drawable resource id that the model picks according to its status.
        binding.setStatusImage(context.getResources().getDrawable(statusModel.statusIcon));

        return binding.getRoot();
    }
}
