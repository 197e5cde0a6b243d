/*
 * Lets the user search for and pick a cost center, then hands the choice back to the calling
 * screen. onCreate loads the full list through the presenter, and each edit of the search box asks
 * the presenter for a keyword search. Results come back through setData, clearData and
 * showLoadingEmpty. Tapping a row returns the selected SimpleModel under "model" with RESULT_OK.
 */
package com.zalmevio.shangyantong.common.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.adapter.SimpleSearchAdapter;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.presenter.CostCenterListPresenter;
import com.zalmevio.shangyantong.common.view.ICostCenterListView;
import com.zalmevio.shangyantong.databinding.CostCenterListBinding;

import java.util.List;

public class CostCenterListActivity extends MvpActivity<CostCenterListPresenter> implements ICostCenterListView, OnLoadingFailedClickListener, AdapterView.OnItemClickListener {

    private SimpleSearchAdapter adapter;
    private CostCenterListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reaches the search box and the list
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cost_center_list);
        setTitleBar();
        initView();
        initData();
    }

    @Override
    public String initTag() {
        return "app_page_register_cost_center_list";
    }

    private void initView(){
        binding.etSearchScotCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so the list is queried again on
                // each keystroke.
                presenter.searchCostCenterByKeyword(s.toString());
            }
        });
        binding.lvScotCenter.setOnItemClickListener(this);

        adapter = new SimpleSearchAdapter(this);
        binding.lvScotCenter.setAdapter(adapter);

        // Makes this activity the retry handler for the loading view, so OnLoadingFailedClick runs
        // when a failed load is tapped.
        initLoadingView(R.id.loading_view_cost_center, this);
    }

    private void initData(){
        presenter.getAllCostCenter();
    }

    private void setTitleBar(){
        getTitleBar().setTitle("成本中心");
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button and the back key both leave through finish(4), so both exits
                // behave the same way.
                finish(4);
            }
        });
    }

    @Override
    public CostCenterListPresenter createPresenter() {
        return new CostCenterListPresenter(getApiService());
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    @Override
    public void setData(List<SimpleModel> list) {
        adapter.setList(list);
    }

    @Override
    public void showLoadingEmpty() {
        showLoadingEmpty(R.drawable.no_data_icon, "找不到该成本中心", "请确认输入的成本中心是否正确");
    }

    @Override
    public void clearData() {
        adapter.clearList();
    }

    @Override
    public void OnLoadingFailedClick() {
        // A retry repeats the search with the current box text; it does not repeat the initial
        // full-list load.
        presenter.searchCostCenterByKeyword(binding.etSearchScotCenter.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose item is not a SimpleModel are ignored, and the screen stays open.
        if (parent.getAdapter().getItem(position) instanceof SimpleModel){
            SimpleModel model = (SimpleModel) parent.getAdapter().getItem(position);
            if (model != null){
                Intent intent = new Intent();
                // The caller reads the chosen model back from the "model" key in its
                // onActivityResult.
                intent.putExtra("model", model);
                setResult(RESULT_OK, intent);
                finish(4);
            }
        }

    }
}
