/*
 * Popup showing one dish: image, name, description, price and a count switch. Its views are looked
 * up once at construction. setDate fills them and keeps the dish, and the switch's add and
 * subtract callbacks pass that dish to the listener given to setOnCountChangeListener. Both
 * setDate and that setter need to run before the user can use the switch. The popup closes from
 * its finish button or its background view.
 */
package com.zalmevio.shangyantong.takeaway.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;
import com.zalmevio.shangyantong.widget.RoundedImageView;
import com.zalmevio.shangyantong.widget.SwitchButton;

public class MenuDetailDialog extends QCBasePopupWindow {
    private RoundedImageView imageView;
    private TextView hintText;
    private TextView tvMenuName;
    private TextView tvMenuDescribed;
    private SwitchButton switchButton;
    private TextView tvMoney;
    private MenuDishesModel model;

    /**
     * set SwitchButton Listener
     */
    private OnCheckedChangeListener listener;

    public MenuDetailDialog(Context context) {
        this(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public MenuDetailDialog(Context context, int popupWidth, int popupHeight) {
        super(context, popupWidth, popupHeight);
        initView();
    }

    /**
     * Fades in with the base class's alpha animation; the exit method returns null, so no exit
     * animation is supplied.
     */
    @Override protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override protected Animation initExitAnimation() {
        return null;
    }

    /**
     * Returns null; instead, taps on the finish button and background view close the popup through
     * the click listeners set in initView.
     */
    @Override public View getClickToDismissView() {
        return null;
    }

    @Override public View onCreatePopupView() {
        return createPopupById(R.layout.item_menu_detail);
    }

    @Override public View initAnimaView() {
        return findViewById(R.id.ll_anima_view);
    }

    private void initView() {
        imageView = (RoundedImageView) findViewById(R.id.img_takeaway_item);
        hintText = (TextView) findViewById(R.id.menu_detail_hint_text);
        tvMenuName = (TextView) findViewById(R.id.name);
        tvMenuDescribed = (TextView) findViewById(R.id.food_describe);
        tvMoney = (TextView) findViewById(R.id.money);
        switchButton = (SwitchButton) findViewById(R.id.takeaway_food_switch_btn);
        // State 1 is set once here; setDate afterwards only updates the count.
        switchButton.setState(1);
        switchButton.setOnCountChangeListener(new SwitchButton.OnCountChangeListener() {
            @Override public void subtractCount() {
                listener.subtractCount(model);
            }

            @Override public void addCount() {
                listener.addCount(model);

            }
        });
        findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.v_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnCountChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setDate(MenuDishesModel date, String thumbPostfixMax) {
        this.model = date;
        // The size suffix is appended directly to the dish's URL to request the larger thumbnail.
        imageView.setImageUrl(date.url + thumbPostfixMax);
        // The hint is shown only when the dish has a non-empty image URL.
        if (!TextUtils.isEmpty(date.url)) {
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
        tvMenuName.setText(date.menuName);
        tvMenuDescribed.setText(date.menuDescribed);
        // Shows the price per portion; for example, price 12 gives "¥12/份".
        tvMoney.setText("¥" + date.price + "/份");
        switchButton.setCount(date.getCount());
    }
}
