/*
 * One home module tile with an icon, a title, a badge and a rounded colored background, each set
 * by its own setter. setColor and the url form of setImg leave the layout's defaults in place when
 * given an empty value.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.shangyantong.widget.NetworkImageView;

/**
 * 首页应用入口view
 */

public class ModuleView extends RelativeLayout {
	private NetworkImageView img;
	private View llBg;
	private TextView txt;
    private BadgeView badgeView;

	
	public ModuleView(Context context) {
		super(context);
		
	}
	
	/**
	 * Only this constructor inflates module_view and finds the child views, so the setters need an
	 * instance built this way, as when the tile is declared in XML.
	 */
	public ModuleView(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.module_view, this, true);
		img = (NetworkImageView) findViewById(R.id.module_img);
		txt = (TextView) findViewById(R.id.module_txt);
        badgeView = (BadgeView) findViewById(R.id.badge_view);
        llBg = findViewById(R.id.ll_bg);
	}
	
	public void setImg(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
		this.img.setImageUrl(src);
	}


    public void setBadgeModel(BadgeModel badgeModel) {
        badgeView.setBadgeModel(badgeModel);
    }

	public void setImg(int id) {
		img.setImageResource(id);
	}

    public void setColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // A string such as "#FF8800" fills the background, with corners rounded by 15 pixels; a
        // string that Color.parseColor can't read throws IllegalArgumentException.
        gd.setColor(Color.parseColor(color));
        gd.setCornerRadius(15);
        llBg.setBackgroundDrawable(gd);
    }

	
	public void setTitle(String title) {
		this.txt.setText(title);
	}

}
