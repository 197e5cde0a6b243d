/*
 * Shows a splash image and then routes to the main screen or the login screen. onCreate starts a
 * location update, the skin and home-notice requests, and the splash-config request. The request's
 * finish or failure callback calls initSplashImage, which shows a server image or the bundled
 * start_up drawable and holds it with an animation. When the animation ends, a Timer waits one
 * more second and picks the next activity from the login status. Back and key presses are
 * swallowed, so the splash cannot be left early.
 */
package com.zalmevio.shangyantong.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.app.model.SplashScreenModel;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCActivityChangeManager;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页Activity
 */
public class SplashScreenActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>{
	private ImageView view;
	private PackageManager pm;
    private ComponentName defComponentName;
    private ComponentName newComponentName;
	/**
	 * Kept so the request callbacks can recognise this request by identity; it is set to null
	 * after a failure.
	 */
	private BaseApiRequest splashScreenRequest;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		QCLocateHelper.getInstance().updateLocation();
		//获取全局数据
		QCActivityChangeManager.getInstance().requestSkinConfig();
		QCActivityChangeManager.getInstance().requestHomeNotice();
		requestSplashScreen();
	}

    /**
     * 切换回默认Icon
     */
    public void changeDefIcon(){
        // Enabling the target before disabling the other keeps at least one of the two components
        // enabled at every moment.
        enableComponent(defComponentName);
        disableComponent(newComponentName);
    }

    /**
     * 切换到新年Icon
     */
    public void changeNewYearIcon(){
        enableComponent(newComponentName);
        disableComponent(defComponentName);
    }

    private void enableComponent(ComponentName componentName){
        // Skips the call when the component is already in the target state; DONT_KILL_APP keeps
        // the process alive during the switch.
        if (pm.getComponentEnabledSetting(componentName) == pm.COMPONENT_ENABLED_STATE_ENABLED){
            return;
        }
        pm.setComponentEnabledSetting(componentName,
                pm.COMPONENT_ENABLED_STATE_ENABLED, pm.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName){
        if (pm.getComponentEnabledSetting(componentName) == pm.COMPONENT_ENABLED_STATE_DISABLED){
            return;
        }
        pm.setComponentEnabledSetting(componentName,
                pm.COMPONENT_ENABLED_STATE_DISABLED, pm.DONT_KILL_APP);
    }

	/**
	 * 闪屏页数据
	 */
	public void requestSplashScreen() {
		splashScreenRequest = new BaseApiRequest("/aliyunfc/getSplashscreen/", "GET");
		HttpServiceUtil.Companion.getApiByOld(splashScreenRequest, this);
	}
	@Override
	protected TitleBar initTitleBar() {
		return new TitleBar(this, 2);
	}
	// 显示启动view
	public void initSplashImage(String imgUrl, int duration) {
		view = (ImageView) findViewById(R.id.app_start_view);
		// A null or empty URL, as on the fallback path, uses the bundled drawable.
		if (TextUtils.isEmpty(imgUrl)) {
			view.setImageResource(R.drawable.start_up);
		} else {
			ImageLoader.loadImage(this, imgUrl, view);
		}
		initView(duration);
	}

	public void initView(int duration) {
		// 设置渐变view的效果
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(duration);// 整个动画执行的时间拉
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 实现页面的跳转
				Timer timer = new Timer();
				// Runs on the Timer's own thread one second after the animation ends. On the
				// fallback path this gives about 800 + 1000 = 1800 ms of splash.
				timer.schedule(new TimerTask() {

							@Override
							public void run() {
								if(QCAccountManager.getInstance().getLoginStatus()){
									Intent mainIntent = new Intent(
											SplashScreenActivity.this,
											MainFragmentActivity.class);
									// Extras from the launch intent are forwarded to the main
									// screen, with an empty bundle when there are none.
									Bundle bundle = getIntent().getExtras();
									if (bundle == null) {
										bundle = new Bundle();
									}
									mainIntent.putExtras(bundle);
									startActivity(mainIntent);
								} else {
									// Uses the application context, so FLAG_ACTIVITY_NEW_TASK is
									// added, and CLEAR_TOP drops any login screen already on the
									// stack.
									Intent mainIntent = new Intent(AppContext.getInstance(), HomeLoginActivity.class);
									mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(mainIntent);
								}
								finish(2);
							}

						}, 1000);

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes every key, including back.
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		
		
	}

	@Override
	public void onRequestStart(ApiRequest baseRequest) {

	}

	@Override
	public void onRequestProgress(ApiRequest baseRequest, int currentState,
                                  int total) {

	}

	@Override
	public void onRequestFinish(ApiRequest request, ApiResponse baseResponse) {
		ResultModel resultModel = baseResponse.getResultModel();
		
		// Only code 0 with data that decodes into a model uses the server image and duration. A
		// non-zero code or a null model falls through to the bundled image for 800 ms.
		if(request == splashScreenRequest){
			if(resultModel.code == 0){
				SplashScreenModel splashScreenModel = GsonConverter.decode(resultModel.data, SplashScreenModel.class);
				if(splashScreenModel != null){
					initSplashImage(splashScreenModel.imgUrl,splashScreenModel.duration);
					return;
				}
			}
			initSplashImage(null,800);
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, ApiResponse baseResponse) {
		if (request == splashScreenRequest) {
			// On failure the same 800 ms fallback applies, so the splash still moves on.
			initSplashImage(null, 800);
			splashScreenRequest = null;
		}
	}

}
