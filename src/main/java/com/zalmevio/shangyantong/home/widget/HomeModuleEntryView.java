/*
 * Builds the home screen's grid of module entries from a list of IndexModel and refreshes it from
 * the server. updateRequest posts the city to the index endpoint. onRequestFinish decodes a
 * successful reply into setModuleList, which stores the list and rebuilds through initView, then
 * reports to the optional OnRequestFinish. initView picks one of nine layouts by entry count and
 * fills its ModuleView slots through initModuleView, and each slot opens its entry's url on tap.
 * The constructor inflates the frame, sets the banner and builds the grid once before any data
 * arrives.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCActivityChangeManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.IndexListModel;
import com.zalmevio.shangyantong.datamodel.IndexModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeModuleEntryView extends RelativeLayout implements RequestHandler<ApiRequest, ApiResponse> {

    private List<IndexModel> indexList;
    private TextView tvHint;
    private BaseApiRequest indexApiRequest;
    /**
     * Set after any reply to the index request, including one with a non-zero status;
     * onRequestFailed uses it to tell whether a reply was already received.
     */
    private boolean isFromCache = false;
	
	/**
	 * One layout per entry count: index k serves k+1 entries, so layout module[k] must contain the
	 * ids modules[0] to modules[k].
	 */
	private int[] module = { R.layout.widget_home_modules_entry1,
            R.layout.widget_home_modules_entry2, R.layout.widget_home_modules_entry3,
            R.layout.widget_home_modules_entry4, R.layout.widget_home_modules_entry5,
            R.layout.widget_home_modules_entry6, R.layout.widget_home_modules_entry7,
            R.layout.widget_home_modules_entry8, R.layout.widget_home_modules_entry9 };
	
	private int[] modules = { R.id.mv_home_modules1, R.id.mv_home_modules2,
            R.id.mv_home_modules3, R.id.mv_home_modules4, R.id.mv_home_modules5,
            R.id.mv_home_modules6, R.id.mv_home_modules7, R.id.mv_home_modules8,
            R.id.mv_home_modules9 };
	
	private View view = null;
	private QCActivity context;

	private LinearLayout llModule;

	private OnRequestFinish onRequestFinish;

    public interface OnRequestFinish {
        public void onRequestFinish();
        public void onRequestFailed();
    }

    @SuppressWarnings("deprecation")
    public HomeModuleEntryView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		// The host must be a QCActivity; any other context fails this cast.
		this.context = (QCActivity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.widget_module_layout_view, this, true);
        tvHint = (TextView) findViewById(R.id.tv_user_name);
        llModule = (LinearLayout) findViewById(R.id.ll_module);

        ImageView ivHomeBanner = (ImageView) findViewById(R.id.iv_home_banner);
        // Without a banner url the bundled bg_home image is shown; either way a tap only logs an
        // event.
        if (QCActivityChangeManager.getInstance().getHomeBannerUrl() == null) {
            ivHomeBanner.setImageResource(R.drawable.bg_home);
        } else {
            ImageLoader.loadImage(context,QCActivityChangeManager.getInstance().getHomeBannerUrl(), ivHomeBanner);
        }
        ivHomeBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(getContext(),"btn_home_banner");
            }
        });
        // Builds the grid right away, so the fallback entry is visible before any request
        // completes.
        initView();
	}

	public HomeModuleEntryView(Context context) {
		this(context, null);
	}
	
	public HomeModuleEntryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public void setOnRequestFinish(OnRequestFinish onRequestFinish) {
        this.onRequestFinish = onRequestFinish;
    }

    public OnRequestFinish getOnRequestFinish() {
        return onRequestFinish;
    }

    public void setModuleList(List<IndexModel> dataList){
		this.indexList = dataList;
		initView();
	}

    private void initView() {
        // Clears the previous grid so repeated calls never stack layouts.
        llModule.removeAllViews();
        if (indexList == null) {
            indexList = new ArrayList<IndexModel>();
        }
        // An empty list gets one fallback booking entry, which then takes the single-entry branch
        // below; the entry is added to the same list object that was passed to setModuleList.
        if (indexList.size() == 0) {
            IndexModel model = new IndexModel();
            model.title = "预订";
            model.url = QCVersionManager.getInstance().getSchemeValue() + "://restaurantlist";
            indexList.add(model);
        }
        // A single entry uses onlyIcon, falls back to the bundled book icon, and also sends the
        // mobclick event. Only its image is clickable, and taps are ignored when the url is empty.
        if (indexList.size() == 1) {
            view = LayoutInflater.from(this.getContext()).inflate(
                    module[0], null);
            final IndexModel indexModel = indexList.get(0);
            NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.module_img);
            if (TextUtils.isEmpty(indexModel.onlyIcon)) {
                imageView.setImageResource(R.drawable.icon_home_book);
            } else {
                imageView.setImageUrl(indexModel.onlyIcon);
            }
            TextView textView = (TextView) view.findViewById(R.id.module_txt);
            textView.setText(indexModel.title);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(indexModel.url)) {
                        return;
                    }
                    AnalysisService.addNewMarkPoint("app_page_home", "点击事件",
                            "首页", indexModel.title, null);
                    MobclickManager.onEvent(getContext(), indexModel.mobclickId);
                    context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(indexModel.url)));
                }
            });
        } else {
            // Caps the grid at nine slots: 3 entries inflate module[2] and fill slots 0 to 2,
            // while 12 entries inflate module[8] and show only the first 9.
            int length = indexList.size() < 9 ? indexList.size() : 9;
            view = LayoutInflater.from(this.getContext()).inflate(
                    module[length - 1], null);
            for (int j = 0; j < length; j++) {
                initModuleView(j);
            }
        }
        // The layout was inflated with a null parent, so the built grid is attached here.
        llModule.addView(view);
    }
	
	private void initModuleView(int i){
        final IndexModel indexModel = indexList.get(i);
        // Slot i is found by the id modules[i] inside the current layout; setColor and setImg skip
        // empty values and leave the layout's defaults.
        ModuleView moduleView = (ModuleView) view.findViewById(modules[i]);
        moduleView.setBadgeModel(indexModel.badge);
        moduleView.setTitle(indexModel.title);
        moduleView.setColor(indexModel.color);
        moduleView.setImg(indexModel.icon);
        moduleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries without a url ignore taps; otherwise the tap is logged and the url is
                // opened as an ACTION_VIEW intent.
                if (TextUtils.isEmpty(indexModel.url)) {
                    return;
                }
                AnalysisService.addNewMarkPoint("app_page_home", "点击事件",
                        "首页", indexModel.title, null);
                QCActivity context = (QCActivity) HomeModuleEntryView.this.context;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(indexModel.url)));
            }
        });
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }
    public void updateRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", QCCityHelper.getInstance().getCity());
        // Each call replaces indexApiRequest, so replies to an earlier request fail the identity
        // checks in the callbacks and are ignored.
        indexApiRequest = new BaseApiRequest("/server/index", "POST", 5);
		indexApiRequest.setParams(params);
        // Reset so that a failure before any reply reports onRequestFailed.
        isFromCache = false;
		HttpServiceUtil.Companion.postApiByOld(indexApiRequest, this);

	}

	@Override
	public void onRequestStart(ApiRequest p1) {
	}

	@Override
	public void onRequestProgress(ApiRequest p1, int p2, int p3) {
	}

	@Override
	public void onRequestFinish(ApiRequest p1, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // Only the current request is handled; a non-zero status leaves the grid as it is but
        // still counts as a reply.
        if (p1 == indexApiRequest) {
            if (resultModel.status == 0) {
                IndexListModel indexListModel = GsonConverter.decode(resultModel.data, IndexListModel.class);
                setModuleList(indexListModel.list);
            }
            isFromCache = true;
            // A cached reply keeps indexApiRequest, so the later network reply for the same
            // request still matches; a network reply ends the request.
            if (!response.isFromCache()) {
                indexApiRequest = null;
            }
            if (onRequestFinish != null) {
                onRequestFinish.onRequestFinish();
            }
        }
    }

	@Override
	public void onRequestFailed(ApiRequest p1, ApiResponse fail) {
        // After any initView the list holds at least the fallback entry, so the outcome turns on
        // isFromCache: if an earlier reply arrived, the caller is told the request finished,
        // otherwise that it failed.
        if (p1 == indexApiRequest) {
            if (onRequestFinish != null) {
                if (indexList != null && indexList.size() != 0 && isFromCache) {
                    onRequestFinish.onRequestFinish();
                } else {
                    onRequestFinish.onRequestFailed();
                }
            }
            indexApiRequest = null;
        }
	}

	public void onDestroy() {
        // Dropping the reference makes any later callback for that request fail the identity
        // checks, so no update reaches this view.
        if (indexApiRequest != null) {
            indexApiRequest = null;
        }
    }

	
}
