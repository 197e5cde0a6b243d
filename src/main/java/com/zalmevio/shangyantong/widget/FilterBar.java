/*
 * Shows a horizontal row of filter buttons and a separate overlay layout that displays one content
 * panel at a time. Buttons go into the inflated container and are recorded by title so callers can
 * fetch them. show places a caller's view in the overlay under a title. Calling show again with
 * that title, tapping the dimmed overlay, or calling dismiss hides the panel and notifies the
 * dismiss listener registered for that title. setShowLayout must run before show, since show uses
 * the overlay without a null check.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;

public class FilterBar extends LinearLayout {

    public RelativeLayout showLayout;
    private Context context;
    private LinearLayout containerLayout;
    /**
     * Maps each title to the view added for it; a repeated title replaces the entry here, while
     * the earlier view stays in the container.
     */
    private HashMap<String, View> map = new HashMap<>();
    private HashMap<String, OnDismissListener> listenerMap = new HashMap<>();
    /**
     * Title of the panel currently open; show compares against it to toggle, and dismiss clears
     * it.
     */
    public String titleStr = "";
    public int gravity = Gravity.TOP;

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attachToRoot false and then added explicitly, so the layout's own root
        // becomes this bar's child.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_bar_layout, this, false);
        addView(view);
        containerLayout = (LinearLayout) view.findViewById(R.id.filter_container);
    }

    public void setShowLayout(RelativeLayout showLayout) {
        this.showLayout = showLayout;
        showLayout.setVisibility(View.GONE);
        // Keeps the overlay hidden until show is called and gives it a translucent dark backdrop;
        // any tap on it closes the open panel.
        showLayout.setBackgroundColor(Color.parseColor("#7f000000"));
        showLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void addFilterButton(String title, String name, boolean line) {
        addFilterButton(title, name, line, null);
    }

    public void addFilterButton(String title, String name, boolean line, OnClickListener onClick) {
        // Each call inflates a new item; line toggles its divider view, title is only the lookup
        // key, and name is the text shown on the button.
        View view = LayoutInflater.from(context).inflate(R.layout.item_screening_button, this, false);
        View lineView = view.findViewById(R.id.item_screening_button_line);
        if (line) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        Button btnView = (Button) view.findViewById(R.id.item_screening_button_name);
        btnView.setText(name);
        btnView.setOnClickListener(onClick);
        map.put(title, btnView);
        containerLayout.addView(view);
    }

    public void addFilterButton(String title, int layoutId, OnTabClickListener onTabClick) {
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        // The title is stored as the view's tag, so the tab click hands back that same title
        // string.
        view.setTag(title);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick.onTabClick(v.getTag().toString());
            }
        });
        map.put(title, view);
        containerLayout.addView(view);
    }

    public View getTitleView(String title) {
        View btn = map.get(title);
        if (btn != null) {
            return btn;
        }
        return null;
    }

    public void setOnDismissListener(String title, OnDismissListener onDismissListener) {
        listenerMap.put(title, onDismissListener);
    }

    public boolean isShowing() {
        return showLayout != null && showLayout.getVisibility() != View.GONE;
    }

    /**
     * Overrides LinearLayout.setGravity without calling super, so it only decides whether panels
     * align to the top or bottom of the overlay and leaves the bar's own child gravity unchanged.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show(String title, View contentView) {
        if (titleStr.equals(title)) {
            dismiss();
        } else {
            // Panel height is half the screen height, truncated to int: with a 1920 px screen the
            // content view gets 960 px at full width.
            double screenHeight = ScreenUtils.getScreenHeightPixels(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5));
            // Any value other than Gravity.BOTTOM, including the default TOP, pins the panel to
            // the overlay's top edge.
            if (gravity != Gravity.BOTTOM) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            contentView.setLayoutParams(params);
            // Clearing first keeps a single panel in the overlay when switching from one title to
            // another without dismissing.
            showLayout.removeAllViews();
            showLayout.addView(contentView);
            showLayout.setVisibility(View.VISIBLE);
            titleStr = title;
        }
    }

    public void dismiss() {
        if (showLayout != null) {
            // The listener for the title being closed runs before the title is cleared; titles
            // without a listener just close.
            if (listenerMap.get(titleStr) != null) {
                listenerMap.get(titleStr).dismiss();
            }
            titleStr = "";
            showLayout.setVisibility(View.GONE);
        }
    }

    public interface OnDismissListener {
        void dismiss();
    }

    public interface OnTabClickListener {
        void onTabClick(String tab);
    }
}
