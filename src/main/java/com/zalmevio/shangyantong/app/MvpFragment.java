package com.zalmevio.shangyantong.app;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.R;

/**
 * Fragment with a presenter. The presenter is made by createPresenter() in onCreate, so it exists
 * before onCreateView, gets this fragment as its view, and then follows the fragment: resume,
 * pause and destroy.
 *
 * @param <P> the presenter; its view type is the interface this fragment implements
 */
public abstract class MvpFragment<P extends BasePresenter> extends BasicFragment {

    protected P presenter;

    /**
     * Called once from onCreate. getArguments() and getApiService() may be used here.
     */
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The text presenters toast when a request fails for lack of network (IBaseView).
     */
    public String getNetworkErrorString() {
        return getString(R.string.network_abnormity);
    }

    /**
     * The empty view with a title and no subtitle (IBaseView's short form).
     */
    public void showLoadingEmpty(int iconDrawableRes, CharSequence title) {
        showLoadingEmpty(iconDrawableRes, title, null);
    }
}
