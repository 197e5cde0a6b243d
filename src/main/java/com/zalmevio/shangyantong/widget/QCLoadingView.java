/*
 * Overlay that replaces its own children to show one of four states: a loading layout, an empty or
 * hint layout with optional icon, title and subtitle, a network-error layout, or nothing.
 * currentStatus remembers the last state, so repeated showLoadingView or int-based
 * showLoadingEmpty calls only make the view visible instead of inflating again. The error view is
 * built once through data binding and reused; clicking it calls the failure listener and switches
 * to loading. dismiss notifies the dismiss listener, resets to idle and hides the view.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.LoadingNetworkErrorBinding;

public class QCLoadingView extends FrameLayout implements View.OnClickListener {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_FAILED = 3;

    private int currentStatus = STATUS_IDLE;
    private OnLoadingFailedClickListener clickListener;
    private String noDataHintTxt;
    private Drawable noDataHintDrawable;
    private boolean hideSubTitle;
    private OnDismissListener onDismissListener;
    private LoadingNetworkErrorBinding networkErrorBinding;
    private Drawable backgroundColor;

    public QCLoadingView(Context context) {
        this(context, null);
    }

    public QCLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indices are positional: index 1 supplies the hint text, 0 the hint icon and 2
        // whether the error subtitle is hidden, which defaults to shown.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.QCLoadingView);
        noDataHintTxt = ta.getString(1);
        noDataHintDrawable = ta.getDrawable(0);
        hideSubTitle = ta.getBoolean(2, false);
        ta.recycle();

        // A background set in XML is kept; otherwise white is used, and the loading, empty and
        // hint paths reapply it after replacing children.
        if (getBackground() != null) {
            backgroundColor = getBackground();
        } else {
            backgroundColor = new ColorDrawable(getResources().getColor(R.color.white));
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so while visible the overlay stops touches from reaching views
        // beneath it.
        return true;
    }

    public void showLoadingView() {
        // Only the first call in loading status inflates the layout; later calls just make the
        // view visible again.
        if (currentStatus != STATUS_LOADING) {
            currentStatus = STATUS_LOADING;
            removeAllViews();
            setBackground(backgroundColor);
            LayoutInflater.from(getContext()).inflate(R.layout.loading_refresh_layout, this, true);
        }
        setVisibility(View.VISIBLE);
    }

    public void showLoadingEmpty(int iconDrawableRes, CharSequence title) {
        showLoadingEmpty(iconDrawableRes, title, null);
    }

    public void showLoadingEmpty(int iconDrawableRes, CharSequence title, CharSequence subTitle) {
        setBackground(backgroundColor);
        // While already in empty status, a new icon and text are ignored; the content changes only
        // after another state resets currentStatus.
        if (currentStatus != STATUS_EMPTY) {
            currentStatus = STATUS_EMPTY;
            setLoadingContent(iconDrawableRes, title, subTitle);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Resets currentStatus to idle, so a later int-based showLoadingEmpty or showLoadingView still
     * rebuilds.
     */
    public void showLoadingEmpty(String url, CharSequence title, CharSequence subTitle) {
        currentStatus = STATUS_IDLE;
        setLoadingContent(url, null, title, subTitle);
    }

    /**
     * Uses the icon and text from the XML attributes or setNoDataHint. currentStatus is reset to
     * idle.
     */
    public void showDefaultView() {
        currentStatus = STATUS_IDLE;
        setVisibility(View.VISIBLE);
        setLoadingContent(noDataHintDrawable, noDataHintTxt, null);
    }

    public void showLoadingFailure() {
        showLoadingNetError();
    }

    /**
     * delegate网络error显示可以刷新逻辑
     */
    public void showLoadingNetError() {
        // Unlike the other states, failure always clears and re-adds the error view, even when
        // already failed.
        currentStatus = STATUS_FAILED;
        removeAllViews();
        addView(getNetworkErrorView());
        setVisibility(View.VISIBLE);
    }

    /**
     * 与{@link QCLoadingView#showLoadingNetError()}联动显示刷新按钮逻辑
     */
    private View getNetworkErrorView() {
        // The binding is created once per view, and hideSubTitle is applied only at that point.
        if (networkErrorBinding == null) {
            networkErrorBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.loading_network_error, null, false);
            networkErrorBinding.setOnClickListener(new OnNetworkErrorClick());
            if (hideSubTitle) {
                networkErrorBinding.tvSubTitle.setVisibility(GONE);
            }
        }
        return networkErrorBinding.getRoot();
    }


    private void setLoadingContent(int iconDrawableRes, CharSequence title, CharSequence subTitle) {
        Drawable drawable = null;
        // A resource id of zero or below means no icon.
        if (iconDrawableRes > 0) {
            drawable = getResources().getDrawable(iconDrawableRes);
        }
        setLoadingContent(drawable, title, subTitle);
    }

    private void setLoadingContent(Drawable iconDrawableRes, CharSequence title, CharSequence subTitle) {
        setLoadingContent(null, iconDrawableRes, title, subTitle);
    }

    private void setLoadingContent(String url, Drawable iconDrawableRes, CharSequence title, CharSequence subTitle) {
        setBackground(backgroundColor);
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, this, true);
        // Icon precedence: a drawable wins, otherwise a URL starting with "http" loads over the
        // network, otherwise the icon is hidden. Only the drawable branch registers this view as
        // the icon's click listener.
        NetworkImageView ivIcon = (NetworkImageView) findViewById(R.id.iv_loading_icon);

        if (iconDrawableRes != null) {
            ivIcon.setImageDrawable(iconDrawableRes);
            ivIcon.setOnClickListener(this);
            ivIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ivIcon.setImageUrl(url);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        TextView tvLoadingTitle = (TextView) findViewById(R.id.tv_loading_title);
        // Empty or null titles hide their TextView instead of leaving a blank gap.
        tvLoadingTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvLoadingTitle.setText(title);

        TextView tvLoadingSubTitle = (TextView) findViewById(R.id.tv_loading_sub_title);
        tvLoadingSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        tvLoadingSubTitle.setText(subTitle);
        // LinkMovementMethod lets link spans in the subtitle respond to taps.
        tvLoadingSubTitle.setMovementMethod(LinkMovementMethod.getInstance());

        setVisibility(View.VISIBLE);
    }

    /**
     * Hiding uses GONE, so the overlay takes no space in its parent's layout.
     */
    public void dismiss() {
        if (onDismissListener != null) {
            onDismissListener.dismiss(this);
        }
        currentStatus = STATUS_IDLE;
        setVisibility(View.GONE);
    }

    public void setOnLoadingFailedClickListener(OnLoadingFailedClickListener listener) {
        this.clickListener = listener;
    }

    public void setNoDataHint(String noDataHintTxt) {
        this.noDataHintTxt = noDataHintTxt;
    }

    /**
     * 与{@link QCLoadingView#setLoadingContent(Drawable, CharSequence, CharSequence)}联动点击无数据图标刷新逻辑
     */
    @Override
    public void onClick(View v) {
        // Icon taps act only in failed status and with a listener set; the listener is then
        // notified and loading is shown.
        if (currentStatus == STATUS_FAILED) {
            if (clickListener != null) {
                clickListener.OnLoadingFailedClick();
                showLoadingView();
            }
        }
    }

    private class OnNetworkErrorClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a failure listener the tap is ignored and the error view stays.
            if (clickListener != null) {
                clickListener.OnLoadingFailedClick();
                showLoadingView();
            }
        }
    }

    public interface OnDismissListener {
        void dismiss(QCLoadingView loadingView);
    }
}
