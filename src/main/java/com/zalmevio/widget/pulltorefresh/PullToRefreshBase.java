package com.zalmevio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.widget.R;

/**
 * A vertical layout that wraps a scrollable view (created by the subclass) between a header and
 * a footer. Pulling down while the view is at its start opens the header; released far enough,
 * it refreshes: the refresh listener is called and the header stays open until
 * onRefreshComplete(). With a mode that allows it, pulling up at the end does the same with the
 * footer. Children given in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull distance is the finger's travel divided by this. */
    private static final float FRICTION = 2.0f;

    private static final int CHILDREN_OF_OWN = 3;

    public enum Mode {
        /** No pulling, and no header or footer shown. */
        DISABLED,
        /** Pull down from the start to refresh. */
        PULL_FROM_START,
        /** Pull up from the end to refresh (load more). */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The direction the refreshable view scrolls in. */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        /** Called for a refresh from either end. */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULLING, RELEASE_TO_REFRESH, REFRESHING
    }

    private final T refreshableView;
    private final View headerLayout;
    private final View footerLayout;
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private float initialMotionX;
    private float initialMotionY;
    private boolean isBeingDragged;
    /** Whether the pull (or refresh) in progress is at the start; otherwise at the end. */
    private boolean atStart = true;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = getResources().getDimensionPixelSize(R.dimen.ptr_loading_height);

        LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = inflater.inflate(R.layout.ptr_loading, this, false);
        footerLayout = inflater.inflate(R.layout.ptr_loading, this, false);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the scrollable view this layout wraps. Called from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (state != State.REFRESHING) {
            reset();
        }
    }

    /** Replaces any OnRefreshListener2. */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /** Replaces any OnRefreshListener. */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Starts a refresh from the start as if the user had pulled down: the header opens and the
     * refresh listener is called now. Does nothing while a refresh is running.
     */
    public void setRefreshing() {
        if (!isRefreshing()) {
            startRefreshing(true);
        }
    }

    /** Ends the running refresh and closes the header or footer. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            reset();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML were added after our own three: they belong in the refreshable view.
        if (getChildCount() > CHILDREN_OF_OWN && refreshableView instanceof ViewGroup) {
            View[] children = new View[getChildCount() - CHILDREN_OF_OWN];
            for (int i = 0; i < children.length; i++) {
                children[i] = getChildAt(CHILDREN_OF_OWN + i);
            }
            for (View child : children) {
                removeView(child);
                ((ViewGroup) refreshableView).addView(child, child.getLayoutParams());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            isBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = event.getX();
                initialMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = event.getX();
                initialMotionY = event.getY();
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfPulled(event);
                }
                if (isBeingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH
                            && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(atStart);
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialMotionY;
        float dx = event.getX() - initialMotionX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            isBeingDragged = true;
            atStart = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            isBeingDragged = true;
            atStart = false;
        }
    }

    /** Opens the header or footer as far as the finger at y has pulled it. */
    private void pullTo(float y) {
        float travel = atStart ? y - initialMotionY : initialMotionY - y;
        int distance = Math.round(Math.max(0f, travel) / FRICTION);
        setLoadingHeight(atStart ? headerLayout : footerLayout, distance);
        State newState = distance >= refreshHeight ? State.RELEASE_TO_REFRESH : State.PULLING;
        if (newState != state) {
            state = newState;
            showLabel(atStart ? headerLayout : footerLayout);
        }
    }

    private void startRefreshing(boolean fromStart) {
        atStart = fromStart;
        state = State.REFRESHING;
        View loading = fromStart ? headerLayout : footerLayout;
        View other = fromStart ? footerLayout : headerLayout;
        setLoadingHeight(other, 0);
        boolean shown = fromStart ? mode.permitsPullFromStart() : mode.permitsPullFromEnd();
        setLoadingHeight(loading, shown ? refreshHeight : 0);
        showLabel(loading);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        state = State.RESET;
        setLoadingHeight(headerLayout, 0);
        setLoadingHeight(footerLayout, 0);
    }

    private void showLabel(View loading) {
        TextView text = (TextView) loading.findViewById(R.id.ptr_text);
        View progress = loading.findViewById(R.id.ptr_progress);
        progress.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
        if (state == State.REFRESHING) {
            text.setText(R.string.ptr_refreshing_label);
        } else if (state == State.RELEASE_TO_REFRESH) {
            text.setText(R.string.ptr_release_label);
        } else {
            text.setText(loading == headerLayout ? R.string.ptr_pull_down_label
                    : R.string.ptr_pull_up_label);
        }
    }

    private static void setLoadingHeight(View loading, int height) {
        ViewGroup.LayoutParams params = loading.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            loading.setLayoutParams(params);
        }
    }
}
