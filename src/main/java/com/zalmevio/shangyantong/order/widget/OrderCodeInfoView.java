/*
 * A LinearLayout that inflates its layout through data binding and fills it from an
 * OrderDetailModel in initData. It is visible only when the model has a code, QCVersionManager's
 * isEddingPharm() returns true, and the status is neither 7 nor 8; every other case sets it GONE.
 * When visible it shows the code's budget, name and validity time. If the order amount exceeds the
 * code budget, it adds an HTML hint with an inline image.
 */
package com.zalmevio.shangyantong.order.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.OrderCodeBinding;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;

/**
 * Code信息 View
 */

public class OrderCodeInfoView extends LinearLayout {

    /**
     * Set in the three-argument constructor, which both shorter constructors delegate to, so it is
     * non-null after construction.
     */
    private OrderCodeBinding binding;

    public OrderCodeInfoView(Context context) {
        this(context, null);
    }

    public OrderCodeInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCodeInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the layout's children this view's children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_order_code_info, this, true);
    }

    /**
     * 初始化数据
     */
    public void initData(OrderDetailModel model) {
        // Hides the view before any parsing, so a model without a code never reaches the budget
        // comparison.
        if (model.code == null) {
            setVisibility(GONE);
            return;
        }
        EddingpharmCodeModel code = model.code;
        if (QCVersionManager.getInstance().isEddingPharm() && model.status != 7 && model.status != 8) {
            setVisibility(VISIBLE);
            boolean overBudget;
            // Uses money when it is non-empty, otherwise predictCost, and compares it with the
            // budget as doubles; for example, money "120" against budget "100" gives true. A
            // non-numeric string makes parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(model.money)) {
                overBudget = Double.parseDouble(model.money) > Double.parseDouble(code.budget);
            } else {
                overBudget = Double.parseDouble(model.predictCost) > Double.parseDouble(code.budget);
            }
            binding.setCodeBudget("¥" + code.budget);
            binding.setCodeName(code.code);
            binding.setCodeValidTime(code.validTime);
            if (!overBudget) {
                binding.tvCodeHint.setVisibility(GONE);
            } else {
                binding.tvCodeHint.setVisibility(VISIBLE);
                String codeHint;
                // Status 11 gets the wording that says the amount has already exceeded the budget;
                // any other visible status gets the warning that it might.
                if (model.status == 11) {
                    codeHint = "<img src=\"2131100000\"/>" +
                            " 消费金额已超出code预算，需申请提高code预算，方可进行确认消费";
                } else {
                    codeHint = "<img src=\"2131100000\"/>" +
                            " 如用餐金额超出code预算，需申请提高code预算，否则将导致用餐后无法确认消费并离店";
                }
                // Html.fromHtml passes each img src here, and the src is parsed as a drawable
                // resource id. Bounds are set to the drawable's minimum size because a drawable's
                // default bounds are empty, so the image would not appear.
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        int id = Integer.parseInt(s);
                        Drawable drawable = getResources().getDrawable(id);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        return drawable;
                    }
                };
                binding.tvCodeHint.setText(Html.fromHtml(codeHint, imageGetter, null));
            }

        } else {
            setVisibility(GONE);
        }
    }


}
