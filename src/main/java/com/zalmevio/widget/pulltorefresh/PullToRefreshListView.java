package com.zalmevio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmevio.widget.R;

/**
 * Pull-to-refresh around a ListView. The ListView takes the XML attributes given to this view
 * (divider, selector...); adapter and item clicks can be set here or on getRefreshableView().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The id and tag from XML belong to this view, not to the list inside it.
        listView.setId(R.id.ptr_refreshable);
        listView.setTag(null);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** At the start when empty, or when the first row is shown from its top. */
    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    /** At the end when the last row is shown to its bottom. */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return false;
        }
        if (listView.getLastVisiblePosition() < adapter.getCount() - 1) {
            return false;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
