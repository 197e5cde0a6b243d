package com.zalmevio.shangyantong.app;

import android.os.Bundle;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.R;

/**
 * Activity with a presenter. The presenter is made by createPresenter() during onCreate (after
 * BasicActivity's onCreate, before the subclass's own onCreate code that follows super), gets this
 * activity as its view, and then follows the activity: resume, pause and destroy.
 *
 * @param <P> the presenter; its view type is the interface this activity implements
 */
public abstract class MvpActivity<P extends BasePresenter> extends BasicActivity {

    protected P presenter;

    /**
     * Called once from onCreate. getIntent() and getApiService() may be used here.
     */
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The text presenters toast when a request fails for lack of network (IBaseView).
     */
    public String getNetworkErrorString() {
        return getString(R.string.network_abnormity);
    }
}
