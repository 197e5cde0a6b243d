/*
 * Shows an image popup for a home notice. onCreatePopupView inflates the layout and injects
 * imageView and llContent, which setImageUrl and initAnimaView then rely on. Tapping the image
 * opens the route held by the shared home notice model and dismisses the popup. Tapping close
 * dismisses and then notifies the optional CloseListener.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.app.QCActivity;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCActivityChangeManager;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;

public class EventPopups extends QCBasePopupWindow {
    @InjectView(R.id.img_content)
    ImageView imageView;
    @InjectView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Must be a QCActivity, because jumpPage casts it to start the route.
     */
    Context context;
    CloseListener closeListener;
    View view;

    public EventPopups(Context context) {
        super(context);
        this.context = context;
    }


    public void setImageUrl(String imageUrl) {
        ImageLoader.loadImage(context, imageUrl, imageView);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @OnClick(R.id.img_close)
    public void closePopup(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @OnClick(R.id.img_content)
    public void jumpPage(View view) {
        // With an empty or null route the tap does nothing and the popup stays open.
        if (!TextUtils.isEmpty(QCActivityChangeManager.getInstance().getHomeNoticeModel().route)) {
            ((QCActivity) context).startActivity(QCActivityChangeManager.getInstance().getHomeNoticeModel().route);
            dismiss();
        }
    }


    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }


    @Override
    public View getClickToDismissView() {
        // Returning null means no view is given for click-to-dismiss.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        view = createPopupById(R.layout.view_event_popups);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public View initAnimaView() {
        // Hands the content container to the base class as the view to animate.
        return llContent;
    }

    public interface CloseListener {
        void onClose();
    }
}
