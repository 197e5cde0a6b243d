/*
 * Shows a horizontal row of star images, lit from the left up to the current grade. The
 * constructor reads styled attributes, falls back to default drawables, and then builds the stars.
 * initView rebuilds the row. setLevelSize and setStarGap rebuild it and then reapply the stored
 * grade. Tapping a star notifies the listener and then sets the grade to that star's position plus
 * one.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级评论
 */
public class StarRatingView extends LinearLayout implements View.OnClickListener {
    /**
     * The stars in display order: the star at index i stands for grade i+1, both in setAppraise
     * and in onClick.
     */
    private List<ImageView> starViews = new ArrayList<>();

    private Drawable imageFocus;
    private Drawable imageNormal;
    private OnGradeClick onGradeClick;

    /**
     * A width or height of 0 leaves the star at WRAP_CONTENT. A nonzero value is the image area,
     * to which initView adds the gap and 10 px of padding.
     */
    private int width;
    private int height;
    /**
     * The last value passed to setAppraise, reapplied after each rebuild so that changing the gap
     * or the star count keeps the rating.
     */
    private int grade = 0;
    private boolean isClick = true;

    // 等级数量
    private int levelLong = 5;

    // 评分
    private int level = 0;

    //星星之间的间距
    private float starGap;


    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.starGap = 20;
        setOrientation(LinearLayout.HORIZONTAL);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StarRatingView);
            imageFocus = a.getDrawable(0);
            imageNormal = a.getDrawable(2);
            starGap = a.getDimension(5, starGap);
            width = (int) a.getDimension(3, 0);
            height = (int) a.getDimension(1, 0);

            levelLong = a.getDimensionPixelSize(4, levelLong);
            a.recycle();
        }
        if (imageFocus == null) {
            imageFocus = getContext().getResources().getDrawable(
                    R.drawable.service_evaluation_star);
        }
        if (imageNormal == null) {
            imageNormal = getContext().getResources().getDrawable(
                    R.drawable.service_evaluation_star_empty);
        }

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Both are reset because the setters call this again. Stale entries left in starViews
        // would make setAppraise and onClick address removed stars.
        removeAllViews();
        starViews.clear();
        for (int i = 0; i < levelLong; i++) {
            LayoutParams starParams;
            // Example: with width 40 and starGap 20, end stars are 50 px wide and middle stars 60
            // px, matching their padding of 10 on one or both sides. The cast binds before the
            // division, so a gap of 15.5 gives 7.
            if (0 == i || i == (levelLong - 1)) {//第一个和最后一个：只加一半间距
                starParams = new LayoutParams(width == 0 ? LayoutParams.WRAP_CONTENT : width + (int) starGap / 2, height == 0 ? LayoutParams.WRAP_CONTENT : height + 10);
            } else {//中间的：加完整间距
                starParams = new LayoutParams(width == 0 ? LayoutParams.WRAP_CONTENT : width + (int) starGap, height == 0 ? LayoutParams.WRAP_CONTENT : height + 10);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding((int) starGap / 2, 5, (int) starGap / 2, 5);
            // The outer edge loses its padding. With a single star both branches run and the
            // second wins, leaving padding only on the left.
            if (i == 0) {
                imageView.setPadding(0, 5, (int) starGap / 2, 5);
            }
            if (i == levelLong - 1) {
                imageView.setPadding((int) starGap / 2, 5, 0, 5);
            }
            imageView.setLayoutParams(starParams);
            imageView.setImageDrawable(imageNormal);
            imageView.setOnClickListener(this);

            starViews.add(imageView);
            addView(imageView);
        }
    }


    /**
     * 设置等级数量
     *
     * @param levelLong
     */
    public void setLevelSize(int levelLong) {
        this.levelLong = levelLong;
        initView();
        // New stars start empty, so the stored grade is drawn again.
        setAppraise(grade);
    }


    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置星星的间距
     *
     * @param starGap
     */
    public void setStarGap(int starGap) {
        this.starGap = starGap;
        initView();
        setAppraise(grade);
    }


    /**
     * 设置评论 决定显示多少颗亮星或者暗星
     *
     * @param level 评论等级
     */
    public void setAppraise(int level) {
        grade = level;
        // Level 0 or below leaves all stars empty, and a level above the star count lights them
        // all. grade keeps the raw value either way.
        for (int i = 0; i < starViews.size(); i++) {
            if (i < level) {
                starViews.get(i).setImageDrawable(imageFocus);
            } else {
                starViews.get(i).setImageDrawable(imageNormal);
            }
        }
    }

    /**
     * 获取等级
     */
    public int getGrade() {
        return grade;
    }

    /**
     * 设置是否可以点击 true 可以点击 false 不可以点击
     *
     * @param isClick
     */
    public void setIsClickListener(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * 添加监听
     *
     * @param onGradeClick
     */
    public void setOnGradeClick(OnGradeClick onGradeClick) {
        this.onGradeClick = onGradeClick;
    }

    public interface OnGradeClick {
        public void onClick(View grade);
    }


    @Override
    public void onClick(View v) {
        // With clicks off, the grade stays and the listener is not called.
        if (isClick) {
            int index = starViews.lastIndexOf(v);
            // The callback receives the star view rather than a number, and runs before
            // setAppraise, so getGrade inside it still returns the previous grade.
            if (onGradeClick != null) {
                onGradeClick.onClick(v);
            }
            setAppraise(index + 1);
        }


    }
}
