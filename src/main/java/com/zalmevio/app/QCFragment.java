package com.zalmevio.app;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.utils.ActivityAnimationStyle;

/**
 * Base fragment: the shared ApiService and in-app links opened through the hosting QCActivity.
 */
public class QCFragment extends Fragment {

    public ApiService getApiService() {
        return QCApplication.getInstance().getApiService();
    }

    /**
     * Opens an in-app link with the default push transition.
     */
    public void startActivity(String url) {
        startActivity(url, ActivityAnimationStyle.STYLE_SLIDE_IN);
    }

    /**
     * Opens an in-app link with the given ActivityAnimationStyle transition.
     */
    public void startActivity(String url, int animationStyle) {
        startActivity(url, null, animationStyle);
    }

    /**
     * Opens an in-app link, passing params as the "data" extra (see QCActivity).
     */
    public void startActivity(String url, Object params, int animationStyle) {
        FragmentActivity activity = getActivity();
        if (activity instanceof QCActivity) {
            ((QCActivity) activity).startActivity(url, params, animationStyle);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Starts for a result delivered to this fragment, with an ActivityAnimationStyle transition.
     */
    public void startActivityForResult(Intent intent, int requestCode, int animationStyle) {
        startActivityForResult(intent, requestCode);
        FragmentActivity activity = getActivity();
        if (activity instanceof QCActivity) {
            ((QCActivity) activity).overrideTransition(animationStyle);
        }
    }
}
