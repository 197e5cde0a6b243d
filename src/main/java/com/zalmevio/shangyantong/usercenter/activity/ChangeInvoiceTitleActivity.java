/*
 * Lets the user pick an invoice title from a list loaded by ChangeInvoiceTitlePresenter and save
 * that choice. onCreate binds the layout, builds the adapter in initView and then asks the
 * presenter for the list, which comes back through setListData. Tapping a row stores its title as
 * the adapter's choice. The save button sends that choice to the presenter, and a tap on the
 * failed-loading view repeats the list request.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.ChangeInvoiceTitleBinding;
import com.zalmevio.shangyantong.usercenter.adapter.ChangeInvoiceTitleAdapter;
import com.zalmevio.shangyantong.usercenter.presenter.ChangeInvoiceTitlePresenter;
import com.zalmevio.shangyantong.usercenter.view.IChangeInvoiceTitleView;

import java.util.List;

public class ChangeInvoiceTitleActivity extends MvpActivity<ChangeInvoiceTitlePresenter> implements IChangeInvoiceTitleView, View.OnClickListener, AdapterView.OnItemClickListener, OnLoadingFailedClickListener {

    private ChangeInvoiceTitleAdapter adapter;
    private ChangeInvoiceTitleBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_invoice_title);
        binding.setOnClickListener(this);
        getTitleBar().setTitle("修改发票抬头");

        // initView must run before getInvoiceTitleList, because setListData writes into the
        // adapter that initView creates.
        initView();
        presenter.getInvoiceTitleList();


    }

    @Override
    public ChangeInvoiceTitlePresenter createPresenter() {
        return new ChangeInvoiceTitlePresenter(getApiService());
    }


    @Override
    public String initTag() {
        return "app_page_update_invoice";
    }

    @Override
    public void initView() {
        // This activity is the failure listener, so a retry tap on this loading view comes back to
        // OnLoadingFailedClick.
        initLoadingView(R.id.loading_view_invoice_title_list, this);
        showLoadingView();
        binding.lvInvoiceTitle.setOnItemClickListener(this);
        adapter = new ChangeInvoiceTitleAdapter(this);
        binding.lvInvoiceTitle.setAdapter(adapter);
    }

    @Override
    public void setListData(List<SimpleModel> list) {
        // The list is replaced first and then the ListView is told to redraw; without the notify
        // the old rows stay on screen.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_invoice_title_save) {
            // The adapter is the only place the selection is held, so this sends whatever title
            // onItemClick last stored there.
            presenter.requestInvoiceTitleSave(adapter.getChoiceInvoiceTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept by title, not by position. The notify lets rows redraw against the
        // new choice.
        adapter.setChoiceInvoiceTitle(adapter.getItem(position).title);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnLoadingFailedClick() {
        presenter.getInvoiceTitleList();
    }


}
