/*
 * Wraps a Weex recycler view in a pull-to-refresh container, so a list can be refreshed by pulling
 * down from the top, and hosts sticky headers over the list. The list component supplies the
 * adapter and reports sticky cells through notifyStickyShow and notifyStickyRemove. Two parallel
 * stacks track the sticky cells and their views. Each view is moved out of the list into this
 * container on a posted runnable, and clearSticky undoes the pairs synchronously. Touches go to
 * the pull-to-refresh handling first and then to any registered Weex gesture.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.weex.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.ListComponentView;
import com.taobao.weex.ui.component.list.WXCell;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

import java.util.Stack;

public class RefreshListComponentView extends PullToRefreshBase<WXRecyclerView> implements ListComponentView,
        WXGestureObservable {

    private RecyclerViewBaseAdapter adapter = null;

    /**
     * Views currently lifted into this container as sticky headers, kept in step with
     * headComponentStack so that their tops correspond.
     */
    private Stack<View> headerViewStack = new Stack<>();
    private Stack<WXCell> headComponentStack = new Stack<>();
    private WXGesture mGesture;

    public RefreshListComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshListComponentView(Context context) {
        this(context, null);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected WXRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        WXRecyclerView wxRecyclerView = new WXRecyclerView(context);
        wxRecyclerView.initView(context, 1, 1);
        wxRecyclerView.setId(R.id.recyclerview);
        return wxRecyclerView;
    }

    public void setRefreshEnable(boolean enable) {
        // Enabling allows pulling only from the start (the top); disabling turns pull handling off
        // entirely.
        if (enable) {
            setMode(Mode.PULL_FROM_START);
        } else {
            setMode(Mode.DISABLED);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list is always ready to be pulled.
        if (getRefreshableView().getChildCount() <= 0) {
            return true;
        }

        // A pull from the top is allowed only when adapter position 0 is the first child and its
        // top sits exactly at the list's top padding. For example, with 8 px of padding a first
        // item at top 8 qualifies and one at top 3 does not.
        int firstVisiblePosition = getRefreshableView().getChildPosition(getRefreshableView().getChildAt(0));
        if (firstVisiblePosition == 0) {
            return getRefreshableView().getChildAt(0).getTop() == getRefreshableView().getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A pull from the end requires the last child to be at or past the last adapter item, with
        // its bottom at or above the list's bottom edge.
        int lastVisiblePosition = getRefreshableView().getChildPosition(
                getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1));
        if (lastVisiblePosition >= getRefreshableView().getAdapter().getItemCount() - 1) {
            return getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1).getBottom() <= getRefreshableView()
                    .getBottom();
        }
        return false;
    }

    @Override
    public WXRecyclerView getInnerView() {
        return getRefreshableView();
    }

    @Override
    public void setRecyclerViewBaseAdapter(RecyclerViewBaseAdapter adapter) {
        // The field is kept even when there is no inner view, so the getter returns whatever was
        // last set.
        this.adapter = adapter;
        if (getInnerView() != null) {
            getInnerView().setAdapter(adapter);
        }
    }

    @Override
    public RecyclerViewBaseAdapter getRecyclerViewBaseAdapter() {
        return this.adapter;
    }

    @Override
    public void notifyStickyShow(WXCell component) {
        if (component == null ) {
            return;
        }

        // The pop followed by a push acts as a peek. If the new cell has the same ref as the
        // current top, it is already shown and nothing changes.
        if (!headComponentStack.isEmpty()) {
            WXCell oldCom = headComponentStack.pop();
            //防止重复添加
            if (oldCom.getRef().equals(component.getRef()) ) {
                headComponentStack.push(oldCom);
                return;
            } else {
                headComponentStack.push(oldCom);
                headComponentStack.push(component);
                showSticky();
            }
        } else {
            headComponentStack.push(component);
            showSticky();
        }
    }

    @Override
    public void notifyStickyRemove(WXCell component) {
        if (component == null) {
            return;
        }
        // Removal is attempted only while both stacks hold entries.
        if (!headComponentStack.isEmpty() && !headerViewStack.isEmpty()) {
            removeSticky(component);
        }
    }

    private void showSticky() {
        // Peeks the newest sticky cell without removing it.
        final WXCell headComponent = headComponentStack.pop();
        headComponentStack.push(headComponent);
        View headerView = headComponent.getRealView();
        // A cell without a real view stays on headComponentStack but gets no entry in
        // headerViewStack.
        if (headerView == null) {
            return;
        }
        headerViewStack.push(headerView);
        // The translation is read before the cell's removeSticky and reapplied after reparenting,
        // so the header keeps its on-screen offset.
        final float translationX = headerView.getTranslationX();
        final float translationY = headerView.getTranslationY();
        headComponent.removeSticky();
        // Reparenting runs later via post, wrapped by WXThread.secure. The view is first detached
        // from its current parent because a view can have only one parent.
        post(WXThread.secure(new Runnable() {

            @Override
            public void run() {
                ViewGroup existedParent = null;
                if ((existedParent = (ViewGroup) headerView.getParent()) != null) {
                    existedParent.removeView(headerView);
                }
                RefreshListComponentView.this.addView(headerView);
                headerView.setTranslationX(translationX);
                headerView.setTranslationY(translationY);
            }
        }));
    }

    private void removeSticky(WXComponent component) {
        // Only the top sticky cell can be removed: a different ref is pushed back and the call
        // returns, so removals take effect only in reverse order of shows.
        final WXCell headComponent = headComponentStack.pop();
        if (!component.getRef().equals(headComponent.getRef())) {
            headComponentStack.push(headComponent);
            return;
        }
        final View headerView = headerViewStack.pop();
        // Removing the view from this container and restoring the cell through recoverySticky both
        // happen on a later posted message.
        post(WXThread.secure(new Runnable() {
            @Override
            public void run() {
                RefreshListComponentView.this.removeView(headerView);
                headComponent.recoverySticky();
            }
        }));
    }

    public void clearSticky() {
        int stackSize = headComponentStack.size();
        // Runs only while both stacks are the same size, popping matching pairs and restoring each
        // cell immediately rather than posting. For example, 3 cells with 3 views clears all
        // three, while 3 cells with 2 views clears none.
        while (stackSize > 0 && headerViewStack.size() == stackSize) {
            final WXCell headComponent = headComponentStack.pop();
            final View headerView = headerViewStack.pop();
            removeView(headerView);
            headComponent.recoverySticky();
            stackSize--;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (mGesture != null) {
            // The result is true if either the pull-to-refresh handling or the gesture listener
            // consumed the event.
            result |= mGesture.onTouch(this, event);
        }
        return result;
    }

    @Override
    public void registerGestureListener(@Nullable WXGesture wxGesture) {
        mGesture = wxGesture;
        // The same listener is also registered on the inner recycler view.
        getInnerView().registerGestureListener(wxGesture);
    }
}
