/*
 * Lets the user pick a code from a refreshable list and hands it back to the caller as an activity
 * result. initView pads the list with a spacer header, registers this activity as the item click
 * listener and lets a LoadRefreshListView load and render the codes. onItemClick then checks the
 * tapped row's status and either returns its code and budget or explains why it cannot be used.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.databinding.EddingpharmCodeListBinding;
import com.zalmevio.shangyantong.takeaway.adapter.EddingpharmCodeListAdapter;
import com.zalmevio.shangyantong.takeaway.datasource.EddingpharmCodeListDataSource;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;
import com.zalmevio.widget.utils.ScreenUtils;

public class EddingpharmCodeListActivity extends BasicActivity implements AdapterView.OnItemClickListener{
    private EddingpharmCodeListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eddingpharm_code_list);
        initView();
    }

    public void initView(){
        getTitleBar().setTitle("选择code");
        // The header is a plain View 15dp tall, converted to pixels, which gives the list a top
        // gap in the background color.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dip2px(this, 15));
        View headerView =  new View(this);
        headerView.setLayoutParams(params);
        headerView.setBackgroundResource(R.color.background_color);
        binding.lvCode.addHeaderView(headerView);
        binding.lvCode.setOnItemClickListener(this);
        initLoadingView(binding.loadingView);
        LoadRefreshListView loadRefreshListView = new LoadRefreshListView(this,binding.loadingView,binding.lvCode);
        loadRefreshListView.setDataSource(new EddingpharmCodeListDataSource(getApiService()));
        loadRefreshListView.setAdapter(new EddingpharmCodeListAdapter(this));
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.icon_code_none,"暂无code");
        loadRefreshListView.refresh();

    }


    @Override
    public String initTag() {
        return "app_page_code_list";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the header-aware wrapper that ListView installs. Position 0 maps
        // to the spacer, whose item is null and fails the instanceof check, and position 1 maps to
        // the first code.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof EddingpharmCodeModel){
            EddingpharmCodeModel data = (EddingpharmCodeModel) object;
            // Status 1 is the only one that returns a result. Statuses 2, 3 and 4 each show a
            // toast (expired, already tied to an order, already used) and keep the list open; any
            // other value is ignored.
            switch (data.status){
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("code",data.code);
                    // budget arrives as a string and is parsed here, so the caller must read it as
                    // a double extra.
                    intent.putExtra("budget",Double.parseDouble(data.budget));
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 2:
                    showCenterToast("该code已过期");
                    break;
                case 3:
                    showCenterToast("该code已关联订单，不可重复使用");
                    break;
                case 4:
                    showCenterToast("该code已被使用");
                    break;
            }
        }
    }
}
