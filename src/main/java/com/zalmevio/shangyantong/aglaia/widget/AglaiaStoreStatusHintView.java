/*
 * Status banner for a store detail page: an icon, a coloured title, and either a plain hint text
 * or a separate hint block. setData first fills the resource, title and hint fields through
 * initData, then applies them to the binding, so the fields always reflect the last model passed.
 */
package com.zalmevio.shangyantong.aglaia.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.interfaces.IBasicView;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.AglaiaStoreStatusHintBinding;
import com.zalmevio.shangyantong.text.OrderStatus;

public class AglaiaStoreStatusHintView extends LinearLayout implements IBasicView<AglaiaStoreDetailModel>{

    private AglaiaStoreStatusHintBinding binding;

    /**
     * Icon and text colour resource ids that OrderStatus picks from the model's status.
     */
    private OrderStatus.Resource resource;
    private String title;
    private String hint;

    public AglaiaStoreStatusHintView(Context context) {
        this(context,null);
    }

    public AglaiaStoreStatusHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AglaiaStoreStatusHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
        if (!isVisible()){
            setVisibility(GONE);
        }
    }

    @Override
    public View createView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_aglaia_store_status_hint, this, true);
        return binding.getRoot();
    }

    @Override
    public boolean isVisible() {
        return true;
    }


    @Override
    public void setData(AglaiaStoreDetailModel detailModel) {
        initData(detailModel);

        // Both hint views are hidden first, and exactly one is shown again below.
        binding.tvStatusHint.setVisibility(GONE);
        binding.llRocheHint.setVisibility(GONE);

        binding.tvStatusTitle.setText(title);
        binding.tvStatusHint.setText(hint);
        binding.ivStatusIcon.setImageDrawable(getResources().getDrawable(resource.image));
        binding.tvStatusTitle.setTextColor(getResources().getColor(resource.textColor));

        // The separate hint block shows only under isRoche when the status is
        // VALIDATION_SUCCESS_OFFLINE; every other case shows the plain hint text.
        if(QCVersionManager.getInstance().isRoche()&& detailModel.status.equals("VALIDATION_SUCCESS_OFFLINE")){
            binding.llRocheHint.setVisibility(VISIBLE);
        }else {
            binding.tvStatusHint.setVisibility(VISIBLE);
        }
    }

    private void initData(AglaiaStoreDetailModel detailModel) {
        resource = OrderStatus.getAlgaiaStatusResource(detailModel.status);
        // Java gives && priority over ||, so the flag is true when enableUnsigned is set, or when
        // isSytMundi is set and isRecommend is exactly "true". Example: enableUnsigned off,
        // isSytMundi on and isRecommend "false" gives false.
        title = OrderStatus.getAlgaiaDetailStatusTitle
                (QCVersionManager.getInstance().enableUnsigned()||
                        QCVersionManager.getInstance().isSytMundi()
                                &&!TextUtils.isEmpty(detailModel.isRecommend)
                                &&detailModel.isRecommend.equals("true"), detailModel.status);
        hint = detailModel.statusHint;
    }
}
