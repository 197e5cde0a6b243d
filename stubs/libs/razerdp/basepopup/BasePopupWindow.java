/*
 * Stand-in for razerdp.basepopup.BasePopupWindow of razerdp BasePopup 1.x (only 3.x is served,
 * with another API). A small PopupWindow wrapper: the subclass gives the content view
 * (onCreatePopupView, called from the constructor), the view to animate (initAnimaView), the show
 * and exit animations and an optional view whose click dismisses. showPopupWindow() shows it in
 * the middle of the activity window, showPopupWindow(anchor) next to a view; dismiss() plays the
 * exit animation, then closes it.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View popupView;
    private final View animaView;
    private final Animation showAnimation;
    private final Animation exitAnimation;
    private final InnerPopupWindow popupWindow;
    private boolean backPressEnable = true;
    private boolean autoLocatePopup;
    private boolean dismissing;

    private final Runnable finishDismiss = new Runnable() {
        @Override
        public void run() {
            dismissing = false;
            popupWindow.dismissNow();
        }
    };

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupView = onCreatePopupView();
        popupWindow = new InnerPopupWindow(popupView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        animaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        showAnimation = initShowAnimation();
        exitAnimation = initExitAnimation();
    }

    /** The content of the popup; usually createPopupById(layout). */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations run on; null for none. */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    /** The view whose click dismisses the popup; null for none. */
    public abstract View getClickToDismissView();

    protected Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public <V extends View> V findViewById(int id) {
        return popupView.findViewById(id);
    }

    /** A 300 ms fade-in. */
    protected Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /** A vertical slide, from and to given as fractions of the animated view's height. */
    protected Animation getTranslateVerticalAnimation(float from, float to, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** Whether the back key closes the popup (it does by default). */
    public void setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
    }

    /**
     * Whether the popup takes the touches and keys of the window (it does by default); with false
     * the activity below keeps getting them.
     */
    public void setInterceptTouchEvent(boolean intercept) {
        popupWindow.setFocusable(intercept);
        popupWindow.update();
    }

    /**
     * With true, showPopupWindow(anchor) shows the popup above the anchor when it does not fit
     * below it.
     */
    public void setAutoLocatePopup(boolean autoLocatePopup) {
        this.autoLocatePopup = autoLocatePopup;
    }

    /** Shows the popup in the middle of the activity window. */
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
        }
        View anchor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below anchor (or above it, see setAutoLocatePopup). */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int popupHeight = popupWindow.getHeight();
        if (popupHeight < 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popupView.measure(unspecified, unspecified);
            popupHeight = popupView.getMeasuredHeight();
        }
        int spaceBelow = anchor.getRootView().getHeight() - location[1] - anchor.getHeight();
        if (autoLocatePopup && spaceBelow < popupHeight) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0],
                    Math.max(0, location[1] - popupHeight));
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (animaView != null && showAnimation != null) {
            animaView.clearAnimation();
            animaView.startAnimation(showAnimation);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Plays the exit animation, if any, then closes the popup. */
    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        if (animaView != null && exitAnimation != null) {
            dismissing = true;
            exitAnimation.setFillAfter(true);
            animaView.clearAnimation();
            animaView.startAnimation(exitAnimation);
            popupView.postDelayed(finishDismiss, exitAnimation.getDuration());
        } else {
            popupWindow.dismissNow();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A PopupWindow that the back key may only close while back press is enabled. */
    private final class InnerPopupWindow extends PopupWindow {

        InnerPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            // Reached from the back key (or an outside touch); dismissNow is our own close.
            if (backPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
