package com.zalmevio.app;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The title bar of a QCActivity: a left item (by default a back arrow that finishes the
 * activity), a centred title and right items kept by tag.
 * <p>
 * Style 1 is the normal bar. Style 2 is a page without a bar: the bar is built but never shown,
 * so calls on it still work.
 */
public class TitleBar {

    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_NONE = 2;

    private final Activity activity;
    private final int titleStyle;
    private final View view;
    private final FrameLayout leftLayout;
    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final Map<String, View> rightItems = new LinkedHashMap<>();

    public TitleBar(Activity activity, int titleStyle) {
        this.activity = activity;
        this.titleStyle = titleStyle;
        view = LayoutInflater.from(activity).inflate(R.layout.qc_title_bar, null);
        leftLayout = (FrameLayout) view.findViewById(R.id.qc_title_bar_left);
        backView = (ImageView) view.findViewById(R.id.qc_title_bar_back);
        titleView = (TextView) view.findViewById(R.id.qc_title_bar_title);
        rightLayout = (LinearLayout) view.findViewById(R.id.qc_title_bar_right);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBar.this.activity.finish();
            }
        });
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    /**
     * The bar's view; the activity places it above its content.
     */
    View getView() {
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param colorResId a color (or drawable) resource for the bar's background
     */
    public void setBackground(int colorResId) {
        view.setBackgroundResource(colorResId);
    }

    /**
     * The back arrow with the given click action.
     */
    public void setLeftView(View.OnClickListener listener) {
        setLeftView(R.drawable.qc_title_bar_back, listener);
    }

    /**
     * An icon on the left with the given click action; -1 removes the left item.
     */
    public void setLeftView(int iconResId, View.OnClickListener listener) {
        leftLayout.removeAllViews();
        if (iconResId == -1) {
            leftLayout.setOnClickListener(null);
            leftLayout.setClickable(false);
            return;
        }
        backView.setImageResource(iconResId);
        leftLayout.addView(backView);
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Any view on the left with the given click action.
     */
    public void setCustomLeftView(final View leftView, final View.OnClickListener listener) {
        leftLayout.removeAllViews();
        detach(leftView);
        leftLayout.addView(leftView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        // The listener hears the left view itself (its tag tells callers which item it is)
        leftLayout.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(leftView);
            }
        });
    }

    /**
     * A text item on the right. An item with the same tag is replaced.
     */
    public void addRightViewItem(String tag, String text, View.OnClickListener listener) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(activity.getResources().getColor(R.color.qc_title_bar_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.qc_title_bar_item_size));
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.qc_title_bar_item_padding);
        textView.setPadding(padding, 0, padding, 0);
        addRightViewItem(tag, textView, listener);
    }

    /**
     * An icon item on the right. An item with the same tag is replaced.
     */
    public void addRightViewItem(String tag, int iconResId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(iconResId);
        imageView.setMinimumWidth(activity.getResources().getDimensionPixelSize(R.dimen.qc_title_bar_side_width));
        addRightViewItem(tag, imageView, listener);
    }

    /**
     * Any view as an item on the right. An item with the same tag is replaced. A view without a
     * tag of its own gets the item's tag, which tells the listener which item was clicked.
     */
    public void addRightViewItem(String tag, View itemView, View.OnClickListener listener) {
        removeRightViewItem(tag);
        detach(itemView);
        if (itemView.getTag() == null) {
            itemView.setTag(tag);
        }
        itemView.setOnClickListener(listener);
        rightLayout.addView(itemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightItems.put(tag, itemView);
    }

    /**
     * The right item added under tag, or null.
     */
    public View findViewByTag(String tag) {
        return rightItems.get(tag);
    }

    public void removeRightViewItem(String tag) {
        View old = rightItems.remove(tag);
        if (old != null) {
            rightLayout.removeView(old);
        }
    }

    public void removeAllRightViewItem() {
        rightItems.clear();
        rightLayout.removeAllViews();
    }

    private static void detach(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }
}
