/*
 * Runs a restaurant search screen scoped to a city. Each change in the search box cancels any
 * pending search and schedules a new one 300 ms later on the main-thread handler, so a query runs
 * only after typing pauses. SearchTask either resets the screen when the text is empty, or sets
 * the datasource parameters and refreshes the list view, which fills SearchRestaurantAdapter and
 * reports back through onFinishRefresh. Picking a city replaces cityId and clears the box, and the
 * same watcher then clears the results. Tapping a restaurant row opens a RestaurantLibraryDialog
 * for that model.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.mvp.loadrefresh.OnLoadRefreshListener;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.SearchBinding;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.SearchRestaurantAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.datasource.RestaurantListDatasource;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.lillyrestaurant.widget.RestaurantLibraryDialog;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class SearchRestaurantActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        OnLoadRefreshListener, View.OnClickListener, OnLoadingFailedClickListener {

    /**
     * Request code checked in onActivityResult to recognise the result of the city selection
     * screen.
     */
    private final static int REQUEST_CITY_CODE = 1001;
    private SearchBinding binding;
    private LoadRefreshListView loadRefreshListView;
    private SearchRestaurantAdapter adapter;
    private String cityId;
    private RestaurantListDatasource datasource;
    /**
     * Created while the activity is constructed on the main thread, so a posted SearchTask runs on
     * that thread and may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * One instance is reused for every post, which is what lets removeCallbacks cancel the pending
     * run before the next one is scheduled.
     */
    SearchTask mSearchTesk = new SearchTask();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_search_restaurant);
        binding.setOnClickListener(this);
        getTitleBar().setTitle("搜索商家");

        // 获取城市id
        cityId = QCCityHelper.getInstance().getCityId();
        String city = QCCityHelper.getInstance().getCity();
        // 设置城市名称
        binding.tvCity.setText(city);

        // 设置选择城市的背景
        GradientDrawable gd = new GradientDrawable();
        // White fill with 5 dp rounded corners, converted to pixels for this screen's density.
        gd.setColor(getResources().getColor(R.color.white));
        gd.setCornerRadius(ScreenUtils.dip2px(this, 5));

        binding.tvCity.setBackgroundDrawable(gd);


        // The list view connects the adapter, the datasource and this listener; SearchTask and the
        // retry click both go through its refresh().
        loadRefreshListView = new LoadRefreshListView(this,null,binding.lvRestaurant);
        loadRefreshListView.setOnItemClickListener(this);
        adapter = new SearchRestaurantAdapter(this);
        loadRefreshListView.setAdapter(adapter);
        datasource = new RestaurantListDatasource(getApiService());
        loadRefreshListView.setDataSource(datasource);
        loadRefreshListView.setOnLoadRefreshListener(this);

        binding.etSearchRestaurant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: if 'a' and then 'b' are typed 100 ms apart, the first post is
                // cancelled, so a single search for "ab" runs 300 ms after the second key.
                mHandler.removeCallbacks(mSearchTesk);
                mHandler.postDelayed(mSearchTesk, 300);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Registers this activity as the retry listener of the loading view, so
        // OnLoadingFailedClick runs the refresh again.
        initLoadingView(R.id.loading_view,this);
        initView();
    }

    /**
     * Puts the screen in its idle state, with the title hint, loading view and source hint all
     * hidden; SearchTask calls it again when the box is emptied.
     */
    private void initView(){
        binding.tvTitleHint.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        binding.tvSourceHint.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row that the adapter appends is not a restaurant, so taps on it are ignored
        // before any cast.
        if (parent.getAdapter().getItemViewType(position) != SearchRestaurantAdapter.TYPE_RESTAURANT) {
            return;
        }
        RestaurantLibraryDialog dialog = new RestaurantLibraryDialog(this, (RestaurantModel) parent.getAdapter().getItem(position));
        // Rows are rebound from their current models once the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.notifyDataSetChanged();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onStartRefresh() {

    }

    @Override
    public void onFinishRefresh(int page, Object object, boolean hasNextPage, Exception exception) {
        binding.tvTitleHint.setVisibility(View.VISIBLE);
        // The title hint is shown after every refresh. A null or empty result shows the
        // empty-state view with a prompt to check the name, while any result removes the loading
        // overlay.
        if(object != null && ((List<RestaurantModel>)object).size() != 0){
            dismissLoading();
            binding.tvSourceHint.setVisibility(View.GONE);
        }else{
            showLoadingEmpty(R.drawable.search_restaurant, "未搜索到可使用商家", "请核对您输入的商家名称");
            binding.tvSourceHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartLoadMore() {

    }

    @Override
    public void onFinishLoadMore(int page, Object object, Exception exception) {

    }

    @Override
    public void onClick(View v) {
        // Only the city label is handled here; a type extra is passed to the city screen.
        if (v.getId() == R.id.tv_city) {
            Intent intent = new Intent(this, SelectCityActivity.class);
            intent.putExtra("type", "RESTAURANT_LIBRARY");
            startActivityForResult(intent, REQUEST_CITY_CODE, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY_CODE && resultCode == RESULT_OK) {
            // A result that carries no model leaves both the city and the results unchanged.
            CityModel cityModel = data.getParcelableExtra("model");
            if (cityModel == null) {
                return;
            }
            // Clearing the search box fires the text watcher, whose SearchTask then aborts any
            // request and empties the list for the new city.
            binding.tvCity.setText(cityModel.name);
            // 获取城市id
            cityId = cityModel.regionId;
            // 清空搜索框
            binding.etSearchRestaurant.setText("");
        }
    }

    @Override
    public void OnLoadingFailedClick() {
        loadRefreshListView.refresh();
    }

    /**
     * Runs after the debounce delay and reads the box text as it is at that moment, not the text
     * of the keystroke that posted it.
     */
    class SearchTask implements Runnable {
        @Override
        public void run() {
            if(TextUtils.isEmpty(binding.etSearchRestaurant.getText().toString())){
                // With empty text, the in-flight request is aborted, the adapter is emptied, the
                // footer spinner is hidden and the hints are reset to the idle state.
                datasource.abortRequest();
                adapter.clearData();
                loadRefreshListView.dismissFooterLoading();
                initView();
            }else{
                // The search text and the current cityId become the datasource parameters before
                // refresh fetches the first page.
                datasource.setParams("RESTAURANT_SEARCH", binding.etSearchRestaurant.getText().toString(), cityId);
                loadRefreshListView.refresh();
            }
        }
    }
}
