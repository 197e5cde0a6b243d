/*
 * Shows the locally stored hotel search history as a list and returns a tapped entry to the
 * calling activity as the "hotel_name" extra with RESULT_OK, then finishes it. initView must run
 * before loadData, because loadData pushes the loaded records into the adapter that initView
 * creates. onClick wipes both the store and the displayed list.
 */
package com.zalmevio.shangyantong.meeting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.search.adapter.HistoryAdapter;
import com.zalmevio.shangyantong.search.fragment.BaseSearchFragment;
import com.zalmevio.shangyantong.utils.LocalStoreManage;

public class HistoryHotelFragment extends BaseSearchFragment {
    private LocalStoreManage localStoreManage = new LocalStoreManage<SearchAutoModel>(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
    private HistoryAdapter mSearchAutoAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);

        mSearchAutoAdapter = new HistoryAdapter((QCActivity) getActivity(), mOriginalValues);
        listView.setAdapter(mSearchAutoAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentHotel = new Intent();
                intentHotel.putExtra("hotel_name", ((SearchAutoModel) mOriginalValues.get(position)).getContent());
                getActivity().setResult(Activity.RESULT_OK, intentHotel);
                getActivity().finish();
                ((QCActivity) getActivity()).hideKeyboard(view);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Replaces mOriginalValues with a new list read from the hotel record store, so the
        // adapter must be given the new reference below. The clean button is only ever shown here,
        // never hidden.
        mOriginalValues = localStoreManage.getAll(SearchAutoModel.class, "desc");
        mSearchAutoAdapter.setData(mOriginalValues);
        if (mOriginalValues != null && mOriginalValues.size() > 0)
            cleanButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clears the persistent store before the in-memory list, so the records do not come back
        // on the next loadData.
        localStoreManage.clear();
        mOriginalValues.clear();
        mSearchAutoAdapter.notifyDataSetChanged();
        cleanButton.setVisibility(View.GONE);
    }
}
