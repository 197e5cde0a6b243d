/*
 * Bottom popup listing the chosen dishes in a RecyclerView through MenuListAdapter. The dialog
 * registers itself as the adapter's count listener and forwards add and subtract events to an
 * outer listener. On subtract it removes a row whose count has reached zero, and it closes itself
 * once the list is empty. The clear-all text calls the outer listener's deleteAll and then closes
 * the popup.
 */
package com.zalmevio.shangyantong.takeaway.dialog;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.takeaway.adapter.MenuListAdapter;
import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;
import com.zalmevio.shangyantong.widget.recyclerview.view.DividerItemDecoration;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class MenuListDialog extends QCBasePopupWindow implements View.OnClickListener, OnCheckedChangeListener {
    private MenuListAdapter adapter;
    /**
     * set SwitchButton Listener
     */
    private OnCheckedChangeListener listener;

    public MenuListDialog(Context context) {
        // The popup fills the width, and its height is the screen height minus 55dp.
        super(context, LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeightPixels(context) - ScreenUtils.dip2px(context, 55));
        setAutoLocatePopup(true);
        setInterceptTouchEvent(false);
        initView();
    }

    private void initView() {
        findViewById(R.id.v_background).setOnClickListener(this);
        findViewById(R.id.tv_delete_all).setOnClickListener(this);

        adapter = new MenuListAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
    }

    public void setData(List<MenuDishesModel> data) {
        adapter.setData(data);
    }

    /**
     * Until this is called the adapter has no listener, so count changes in the list reach neither
     * this dialog nor the outer listener.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        adapter.setOnCheckedChangeListener(this);
    }

    /**
     * Slides vertically from offset 1 to 0 over 500 ms; the exit animation runs the same slide in
     * reverse.
     */
    @Override protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override public View getClickToDismissView() {
        return null;
    }

    @Override public View onCreatePopupView() {
        View popupView = createPopupById(R.layout.dialog_menu_list);
        return popupView;
    }

    @Override public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_background:
                dismiss();
                break;
            case R.id.tv_delete_all:
                listener.deleteAll();
                dismiss();
                break;
        }
    }

    /**
     * The count is read after the outer listener has been called with the same object, so any
     * change that listener makes to the dish is seen here.
     */
    @Override public void subtractCount(MenuDishesModel menuDishesModel) {
        if (listener != null) {
            listener.subtractCount(menuDishesModel);
        }
        int i = adapter.getData().indexOf(menuDishesModel);
        // A dish at zero or below is removed from the adapter's list at the index found above, and
        // the removal is animated.
        if (menuDishesModel.count <= 0) {
            adapter.getData().remove(i);
            adapter.notifyItemRemoved(i);
            // Example: with four rows and i = 1, the size becomes 3. Since 1 differs from 3, rows
            // 1 and 2 are rebound so their positions are current. When the last row is removed, i
            // equals the new size and nothing below needs rebinding.
            if (i != adapter.getData().size()) {
                adapter.notifyItemRangeChanged(i, adapter.getData().size() - i);
            }
        }
        // Closes the popup once the last row has been removed.
        if (adapter.getData().size() == 0) {
            dismiss();
        }
    }

    @Override public void addCount(MenuDishesModel date) {
        if (listener != null) {
            listener.addCount(date);
        }
    }

    @Override public void deleteAll() {

    }
}
