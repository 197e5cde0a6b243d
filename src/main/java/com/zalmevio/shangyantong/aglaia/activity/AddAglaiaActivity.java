/*
 * Screen that verifies a restaurant and then submits an application for it. On creation it posts
 * the restaurant's price and rating to a validation endpoint while a rotating loader and two
 * chained icon animations play. When the second icon animation ends, it shows success, failure or
 * network-error content from whatever response has arrived by then. On submit, an auto-passed
 * restaurant goes straight on; otherwise picked screenshots are uploaded to OSS first, and under
 * one version flag an RN page collects invoice details before the application is posted. Fields
 * such as type, rating, reason, isRating and ossObjectModels carry state between the network
 * callbacks, the animation callbacks and the final request.
 */
package com.zalmevio.shangyantong.aglaia.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.OSSUploadManager;
import com.zalmevio.shangyantong.common.PhotoPickHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.databinding.AddAglaiaBinding;
import com.zalmevio.shangyantong.offstaff.adapter.PhotoAdapter;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.rn.model.DownloadFileModel;
import com.zalmevio.weex.model.OSSObjectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as animation listener, click listener, request handler and grid item listener.
 * Each callback therefore tells its sources apart by comparing the animator or request it receives
 * against the instances held in fields.
 */
public class AddAglaiaActivity extends BasicActivity implements ValueAnimator.AnimatorListener, View.OnClickListener, RequestHandler<ApiRequest, ApiResponse>, AdapterView.OnItemClickListener {

    private AddAglaiaBinding binding;
    private String title;
    private ValueAnimator valueAnimator;
    private RotateAnimation rotateAnimation;
    /**
     * Total verification animation time in milliseconds. The loader spins for the full 4000 ms,
     * while the scan and star icons each get 2000 ms and run one after the other, so all three
     * finish together.
     */
    private int animationTime = 4000;
    private PhotoPickHelper photoPickHelper;
    private PhotoAdapter adapter;
    /**
     * Passed to the photo helper as the most screenshots the user can pick.
     */
    private int maxPhotoSize = 3;
    /**
     * True once the validation response has arrived, whatever its status. It is false on request
     * failure and reset on retry, and it decides which result panel is shown and whether the apply
     * button appears.
     */
    private boolean isRating = false;
    private String type = "waitingReview"; //默认创建申请，如果接口返回为autoPass,则直接显示结果。
    /**
     * Starts as the intent value and may be replaced by the validation response; it is sent in
     * both requests.
     */
    private String rating =("");
    /**
     * Inserted into the failure text; empty when the response carries no reason.
     */
    private String reason = "";
    private String sourceId;
    private String price;
    /**
     * Kept so response callbacks can be matched by reference. Each is set to null once handled, so
     * a late callback for an old request matches nothing.
     */
    private BaseApiRequest requestAddAglaia, validSecondRequest;
    /**
     * Set by any failed upload in the current round and cleared when uploadPhoto starts.
     */
    private boolean error;
    /**
     * Invoice fields returned by the RN page, merged into the application parameters.
     */
    private HashMap<String,String> invoiceTitleMap = null;
    public static final int WRITE_INVOICE_RN_CODE = 1000;
    /**
     * Null means no screenshots are sent, as on the auto-pass path; getHint also reads this to
     * pick its text.
     */
    List<OSSObjectModel> ossObjectModels = null;
    private String isRecommend;//推荐餐厅标识


    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_aglaia);
        binding.setOnClickListener(this);
        title = "商户";
        binding.tvTitle.setText(title + "信息验证");
        photoPickHelper = new PhotoPickHelper();
        photoPickHelper.setContext(this);
        photoPickHelper.setMaxCount(maxPhotoSize);
        // initData must run first, because initView reads isRecommend and restaurantRating sends
        // price, rating and sourceId.
        initData();
        initView();
        restaurantRating();
    }

    @Override
    public String initTag() {
        return "app_page_aglaia_validate";
    }

    private void initData() {

        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)){
            // The data extra is JSON. Any non-null sourceId value is turned into a string by
            // concatenation, whatever type the decoder produced.
            Map<String, Object> map = GsonConverter.decode(data, Map.class);
            sourceId = map.get("sourceId") == null ? null : map.get("sourceId") + "";
        }
        // price, rating and isRecommend are read from separate extras only when the JSON gave no
        // sourceId.
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = getIntent().getStringExtra("sourceId");
            price = getIntent().getStringExtra("price");
            rating = getIntent().getStringExtra("rating");
            isRecommend = getIntent().getStringExtra("isRecommend");
        }
        if (TextUtils.isEmpty(sourceId)) {
            showCenterToast("餐厅不存在");
            finish();
        }
    }

    /**
     * Resets the screen to its loading state and starts the animations; used both at creation and
     * on retry.
     */
    public void initView() {
        // On this brand, the scan and star icons get fixed 70x70 layout params.
        if (Build.BRAND.equals("HUAWEI")) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
            binding.ivScan.setLayoutParams(params);
            binding.ivStar.setLayoutParams(params);
        }
        binding.ivState.setImageResource(R.drawable.icon_add_aglaia_load_wait);
        binding.tvState.setText(title + "信息验证...");
        binding.tvHint.setText("请稍后");
        binding.llScan.setAlpha(1f);
        binding.llScan.setVisibility(View.VISIBLE);
        // The scan icon animates for half of animationTime and reports its end to onAnimationEnd,
        // which starts the star icon.
        binding.ivScan.startAnimation(animationTime / 2, this);
        startLoadAnimator();
        binding.llAddPhoto.setVisibility(View.INVISIBLE);
        if (adapter == null) {
            adapter = new PhotoAdapter(this);
            binding.gridView.setAdapter(adapter);
            binding.gridView.setOnItemClickListener(this);
        }
        binding.gridView.setVisibility(View.INVISIBLE);
        binding.btnApply.setVisibility(View.INVISIBLE);
        binding.llResult.setVisibility(View.INVISIBLE);
        binding.btnApply.setText("请确认列入到"+title);
        // && binds tighter than ||. The label therefore becomes the recommend text when
        // enableUnsigned() is true, or when isSytMundi() is true and isRecommend is "true".
        if (QCVersionManager.getInstance().enableUnsigned() || QCVersionManager.getInstance().isSytMundi() && !TextUtils.isEmpty(isRecommend) && isRecommend.equals("true")){
            binding.btnApply.setText("推荐餐厅");
        }
    }

    /**
     * Creates the rotation once and reuses it on retry. 1440 degrees over 4000 ms is four full
     * turns, one per second, around the view's centre, and fillAfter keeps the final angle.
     */
    public void startLoadAnimator() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 1440f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(animationTime);
            rotateAnimation.setFillAfter(true);
            binding.ivLoad.setAnimation(rotateAnimation);
        }
        rotateAnimation.start();
    }

    /**
     * Animates a value from 1 to 0 over 500 ms. The scan panel fades out while the result panel
     * slides up from one scan-panel height to zero and fades in. For example, at 0.5 with a 200 px
     * scan panel, the result sits 100 px down at half opacity.
     */
    public void showResultView() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    binding.llScan.setAlpha(value);
                    binding.llResult.setTranslationY(value * binding.llScan.getHeight());
                    binding.llResult.setAlpha(1 - value);
                }
            });
            // Added only once because the animator is reused on retry; adding it again would fire
            // onAnimationEnd twice.
            valueAnimator.addListener(this);
        }
        binding.llResult.setVisibility(View.VISIBLE);
        valueAnimator.setDuration(500).start();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After the result slide ends, the apply button appears only if the validation response
        // has arrived.
        if (valueAnimator == animator) {
            binding.btnApply.setVisibility(isRating ? View.VISIBLE : View.INVISIBLE);
        }
        if (binding.ivScan.getAnimator() == animator) {
            binding.ivScan.setImageResource(R.drawable.icon_add_aglaia_scan_succeed);
            binding.ivStar.startAnimation(animationTime / 2, this);
        }
        // The star's end decides the panel. If the validation response has not arrived by then,
        // isRating is still false and the network-error panel is shown.
        if (binding.ivStar.getAnimator() == animator) {
            binding.ivStar.setImageResource(R.drawable.icon_add_aglaia_star_succeed);
            binding.ivLoad.setImageResource(R.drawable.icon_apply_franchise_load_succeed);
            if (isRating) {
                // Only the autoPass type counts as success; any other type, including the default
                // waitingReview, shows the failure panel with the screenshot area.
                if (!TextUtils.isEmpty(type) && type.equals("autoPass")) {//接口返回autoPass,则验证通过
                    binding.ivResult.setImageResource(R.drawable.icon_add_aglaia_store_succeed);
                    binding.ivState.setImageResource(R.drawable.icon_add_aglaia_load_succeed);
                    binding.tvState.setText(title + "信息验证成功");
                    binding.tvHint.setText("请确认列入到\n" + title);
                    if (QCVersionManager.getInstance().enableUnsigned()){
                        binding.tvHint.setText("请确认推荐此餐厅");
                    }
                    binding.tvResult.setText(getVerifySuccessByCompany());
                    binding.llAddPhoto.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivResult.setImageResource(R.drawable.icon_add_aglaia_store);
                    binding.ivState.setImageResource(R.drawable.icon_add_aglaia_load_failed);
                    binding.tvState.setText(title + "信息验证失败");
                    binding.tvHint.setText("请提供点评截图\n后再申请");
                    if (QCVersionManager.getInstance().enableUnsigned()){
                        binding.tvHint.setText("请提供点评截图后\n再申请");
                    }
                    binding.tvResult.setText(getVerifyFailedByCompany());
                    binding.llAddPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ivState.setImageResource(R.drawable.icon_add_aglaia_load_failed);
                binding.tvState.setText("系统初步验证失败");
                binding.tvHint.setText("网络异常\n请重新加载");
                binding.ivResult.setImageResource(R.drawable.icon_add_aglaia_wifi);
                binding.tvResult.setText(Html.fromHtml("网络异常，<u>点击重试</u>"));
                // This is the only place the result text becomes clickable, which enables the
                // retry handled in onClick.
                binding.tvResult.setOnClickListener(this);
                binding.llAddPhoto.setVisibility(View.INVISIBLE);
            }
            showResultView();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                addAglaia();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_photo:
                photoPickHelper.showAddPhotoDialog();
                break;
            case R.id.tv_result:
                // The result text gets this listener only in the network-failure branch. The guard
                // keeps a retry from running once the apply button is offered.
                if (binding.btnApply.getVisibility() != View.VISIBLE) {
                    isRating = false;
                    initView();
                    restaurantRating();
                }
                break;
        }
    }

    /**
     * The response lands in onRequestFinish or onRequestFailed. Replacing the field means
     * callbacks for an earlier request no longer match.
     */
    private void restaurantRating() {

        validSecondRequest = new BaseApiRequest("/aglaia/validSecond", "POST");
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("rating", rating);
        // sourceId is sent only when isRoche() is true.
        if (QCVersionManager.getInstance().isRoche()) {
            params.put("sourceId", sourceId);
        }
        validSecondRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(validSecondRequest, this);
    }

    private void addAglaia() {

        // With autoPass no screenshots are needed. Clearing ossObjectModels makes the application
        // send an empty dianpingImages value and makes getHint treat it as having no images.
        if (!TextUtils.isEmpty(type) && type.equals("autoPass")) {//接口返回autoPass,则直接提交
            showProgressDialog(true);
            ossObjectModels = null;
            writeInvoiceTitle();
            return;
        }

        // Otherwise at least one picked screenshot is required before anything is uploaded.
        if (adapter.getData().size() < 1) {
            showCenterToast("请选择大众点评APP截图");
        } else {
            showProgressDialog(true);
            uploadPhoto();
        }
    }


     /**
      * Each photo adds exactly one entry to ossObjectModels: a model from an earlier upload, a new
      * upload result, or a placeholder on failure. The entry that brings the count up to the
      * adapter's size ends the round. Example: three photos where the first was uploaded before,
      * the second fails and the third succeeds. The count reaches 3 on the last callback, and
      * because error is set, the dialog closes with a toast.
      */
     private void uploadPhoto() {
        error = false;
        ossObjectModels = new ArrayList<>();
        for (final PhotoModel photoModel : adapter.getData()) {
            // A photo keeps its OSS model after a successful upload, so a resubmit uploads only
            // the photos that have not yet succeeded.
            if (photoModel.ossObjectModel != null) {
                ossObjectModels.add(photoModel.ossObjectModel);
                if (adapter.getData().size() == ossObjectModels.size()) {
                    if (error) {
                        this.closeProgressDialog();
                        showCenterToast("图片上传失败,请重新提交");
                    } else {
                        writeInvoiceTitle();
                    }
                }
            } else {
                OSSUploadManager.getInstance().upload(photoModel.originalUri, new OSSUploadManager.OSSUploadCallback() {
                    @Override
                    public void onSuccess(OSSObjectModel ossObjectModel) {
                        photoModel.ossObjectModel = ossObjectModel;
                        ossObjectModels.add(ossObjectModel);
                        if (adapter.getData().size() == ossObjectModels.size()) {
                            if (error) {
                                closeProgressDialog();
                                showCenterToast("图片上传失败,请重新提交");
                            } else {
                                writeInvoiceTitle();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        error = true;
                        // The empty placeholder keeps the count in step with the adapter, so
                        // completion is still detected.
                        ossObjectModels.add(new OSSObjectModel());
                        if (adapter.getData().size() == ossObjectModels.size()) {
                            closeProgressDialog();
                            showCenterToast("图片上传失败,请重新提交");
                        }
                    }
                });
            }
        }
    }

    /**
     * Under isSytMundi, the dialog is closed and the RN page is opened. The flow resumes in
     * onActivityResult with WRITE_INVOICE_RN_CODE, and the application is posted only after that
     * page returns data.
     */
    private void writeInvoiceTitle(){
        //开票信息,拉起RN功能
        if (QCVersionManager.getInstance().isSytMundi()) {
            this.closeProgressDialog();
            DownloadFileModel downloadFileModel = new DownloadFileModel("", "react/facepay/addRecommendInfo", null, true);
            Intent intent = new Intent(this, RNActivity.class);
            intent.putExtra("download_model", downloadFileModel);
            startActivityForResult(intent, WRITE_INVOICE_RN_CODE);
            return;
        }
        requestAddAglaia();
    }

    private void requestAddAglaia() {
        requestAddAglaia = new BaseApiRequest("/aglaia/addRestaurantApplication", "POST");
        Map<String, Object> params = new HashMap<>();
        params.put("sourceId", sourceId);
        params.put("type", type);
        params.put("rating", rating);
        // Stays empty when ossObjectModels is null; otherwise it is the JSON of the uploaded
        // models.
        String dianpingImages = "";
        if (ossObjectModels != null) {
            dianpingImages = GsonConverter.toJson(ossObjectModels);
        }
        if (QCVersionManager.getInstance().enableUnsigned()) {
            params.put("unsigned", true);
        }

        //把RN内填写的开票信息参数传给后台
        if (QCVersionManager.getInstance().isSytMundi()) {
            // putAll runs after sourceId, type and rating are put, so same-named RN keys replace
            // them. dianpingImages is put afterwards and always keeps its own value.
            if (!(invoiceTitleMap == null)) {
                params.putAll(invoiceTitleMap);
            }
        }

        params.put("dianpingImages", dianpingImages);
        requestAddAglaia.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestAddAglaia, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the RN page returns no intent or an empty data string, nothing is posted and the user
        // can tap apply again.
        if (requestCode == WRITE_INVOICE_RN_CODE) {
            if (data == null) {
                return;
            }
            String resultData = data.getStringExtra("data");
            if (!TextUtils.isEmpty(resultData)) {
                invoiceTitleMap = GsonConverter.decode(resultData,HashMap.class);
                requestAddAglaia();
            }
        } else {
            // Other request codes belong to photo picking or browsing. The adapter is refreshed
            // from the helper's list, and the add-photo box returns when the list is empty.
            photoPickHelper.onActivityResult(requestCode, resultCode, data);
            adapter.setPhoto(photoPickHelper.getPhotoList());
            adapter.notifyDataSetChanged();
            if (adapter.getData().size() == 0) {
                binding.gridView.setVisibility(View.INVISIBLE);
                binding.llAddPhoto.setVisibility(View.VISIBLE);
            } else {
                binding.gridView.setVisibility(View.VISIBLE);
                binding.llAddPhoto.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {
    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {
    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {

        ResultModel result = apiResponse.getResultModel();

        // isRating becomes true even when status is non-zero; in that case type keeps its previous
        // value, so the failure panel appears. Example: data {"type":"autoPass"} selects the
        // success panel.
        if (apiRequest == validSecondRequest) {
            isRating = true;
            if (result.status == 0) {
                Map<String, Object> map = GsonConverter.decode(result.data, Map.class);
                // A missing or empty type falls back to waitingReview, and a missing rating keeps
                // the value already held.
                type = map.get("type") == null || TextUtils.isEmpty(map.get("type") + "") ? "waitingReview" : map.get("type") + "";
                rating = map.get("rating") == null ? rating : String.valueOf(map.get("rating"));
                reason = map.get("reason") == null ? "" : String.valueOf(map.get("reason"));
            }
            validSecondRequest = null;

        }
        // On success it returns RESULT_OK with JSON whose tag is this class name, then closes;
        // otherwise the server message is shown and the screen stays open.
        if (apiRequest == requestAddAglaia) {
            this.closeProgressDialog();
            if (result.status == 0) {
                this.showCenterToast(getHint());
                Intent intent = new Intent();
                Map<String, String> map = new HashMap<>();
                map.put("tag", this.getClass().getName());
                intent.putExtra("data", GsonConverter.toJson(map));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showCenterToast(result.message);
            }
            requestAddAglaia = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        // A failed validation leaves isRating false, so the network-error panel and its retry link
        // are shown when the star animation ends.
        if (apiRequest == validSecondRequest) {
            isRating = false;
            validSecondRequest = null;
        }
        if (apiRequest == requestAddAglaia) {
            this.closeProgressDialog();
            this.showCenterToast(getResources().getString(R.string.network_abnormity));
            requestAddAglaia = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestAddAglaia != null) {
            requestAddAglaia = null;
        }
        if (validSecondRequest != null) {
            validSecondRequest = null;
        }
        if (photoPickHelper == null) {
            photoPickHelper = null;
        }
    }

    /**
     * Forwards permission results to the photo helper.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        photoPickHelper.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        photoPickHelper.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // View types come from PhotoAdapter: type 0 opens the add-photo dialog, and type 1 browses
        // the picked pictures starting at the tapped position.
        switch (adapterView.getAdapter().getItemViewType(position)) {
            case 0:
                photoPickHelper.showAddPhotoDialog();
                break;
            case 1:
                photoPickHelper.dispatchBrowsePictureIntent(true, position);
                break;
            default:
                break;
        }
    }

    public String getVerifyFailedByCompany() {
        // reason is placed inside the fixed sentence; when it is empty, the sentence simply has
        // nothing there.
        return "系统匹配，该餐厅" + reason + "，未通过验证。如果有异议，可上传大众点评APP截图进行申请";

    }

    public String getVerifySuccessByCompany() {

        // The longer text, which adds a per-person price limit, is used for three version flags
        // and for SytMundi recommendations; every other case gets the shorter text.
        if (QCVersionManager.getInstance().isPfizer() || QCVersionManager.getInstance().isPCH() || QCVersionManager.getInstance().isSytLilly()) {
            return "该商户人均低于300且为大众点评网 “餐饮类”三星及以上商户";
        } else if (QCVersionManager.getInstance().isSytMundi() && !TextUtils.isEmpty(isRecommend) && isRecommend.equals("true")) { //推荐验证文案
            return "该商户人均低于300且为大众点评网 “餐饮类”三星及以上商户";
        }

        return "该商户为大众点评网“餐饮类”三星及以上商户";

    }

    public String getHint() {
        // Checks run in order, so isSytLilly wins over enableUnsigned, and both win over the
        // SytMundi recommend case.
        if (QCVersionManager.getInstance().isSytLilly()) {
            return "已推荐，待商宴通验证";
        } else if (QCVersionManager.getInstance().enableUnsigned()) {
            return "推荐成功，商宴通将在3个工作日内完成信息确认";
        } else if (QCVersionManager.getInstance().isSytMundi() && !TextUtils.isEmpty(isRecommend) && isRecommend.equals("true")){// /aglaia/addRestaurantApplication 接口返回成功提示文案
            // For SytMundi recommendations, the text depends on whether screenshots were sent:
            // none means an auto-passed submission.
            if (ossObjectModels == null || ossObjectModels.size() == 0) {
                return "推荐成功，待贵公司进行合规审核";
            }
            return "推荐成功，商宴通将为您进行人工验证";
        } else {
            // The fallback text depends on whether validation returned autoPass.
            if (type.equals("autoPass")) {
                return "初步验证成功，会尽快完成人工复核，请等待";
            } else {
                return "申请提交成功，会在3个工作日内完成审核，请等待";
            }
        }
    }


}
