/*
 * Collects payment proof for an order, uploads it, and hands it to UploadNotePresenter for
 * checking and binding. There are three grids: invoice and receipt, each with a pick limit of 3,
 * and a payment screenshot with a limit of 1. Each grid has its own PhotoPickHelper, and
 * viewClickType remembers which grid started an activity result. Pressing upload gathers the
 * photos in invoice, receipt, screenshot order and sends them one at a time. uploadPhoto and
 * setHttpResultModel call each other until index reaches the end, and then the screenshot URLs are
 * sent for verification. The presenter answers through skipPaySuccess, bindTicketPhoto or
 * showFailedDialog, which read and clear the shared photoId and photoUrl buffers.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.PhotoUploadTask;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.PhotoPickHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.UploadNoteBinding;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.order.adapter.PhotoGridViewAdapter;
import com.zalmevio.shangyantong.order.presenter.UploadNotePresenter;
import com.zalmevio.shangyantong.order.view.IUploadNoote;
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel;
import com.zalmevio.shangyantong.pay.widget.AliPayVerifyFailedView;
import com.zalmevio.shangyantong.pay.widget.AliPayVerifySuccessView;
import com.zalmevio.shangyantong.pay.widget.AliPayView;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.rn.model.DownloadFileModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadNoteActivity extends MvpActivity<UploadNotePresenter> implements IUploadNoote, AdapterView.OnItemClickListener, PhotoUploadTask.HttpUrlConnectionListener, View.OnClickListener {
    /**
     * type comes from the "type" extra; TYPE_CONFIRM also shows the payment popup on start.
     */
    public final static int TYPE_UPLOAD =1000;
    public final static int TYPE_CONFIRM=1001;
    UploadNoteBinding binding;
    /**
     * Position in photos of the upload in flight; it is reset to 0 when the chain ends or fails.
     */
    int index = 0;
    /**
     * Holds invoice, receipt or alipay (0, 1, 2) for the grid last tapped, so onActivityResult
     * knows which helper owns the result.
     */
    int viewClickType = 0;
    /**
     * Comma-separated ids of every photo uploaded in the current run, in upload order.
     */
    StringBuffer photoId = new StringBuffer();
    /**
     * Comma-separated full URLs of the screenshot uploads only; used for verification and shown by
     * the failure view.
     */
    StringBuffer photoUrl = new StringBuffer();
    /**
     * Snapshot of all three pick lists, taken when upload is pressed.
     */
    List<PhotoModel> photos = new ArrayList<>();
    private ProgressDialog progressDialog;

    PhotoGridViewAdapter invoiceAdapter;

    StringBuffer invoiceStr;
    private PhotoPickHelper invoicePickHelper;
    private final static int invoice = 0;
    PhotoGridViewAdapter receiptAdapter;
    StringBuffer receiptStr;
    private PhotoPickHelper receiptPickHelper;
    private final static int receipt = 1;
    PhotoGridViewAdapter aliPayAdapter;
    StringBuffer alipayStr;
    private PhotoPickHelper aliPayPickhelper;
    private final static int alipay = 2;
    private OrderDetailModel orderModel;
    private int type=TYPE_UPLOAD;

    String importantNoteUrl="https://cdn.example/page/unsigned_order_notice/index.html";

    @Override
    public UploadNotePresenter createPresenter() {
        return new UploadNotePresenter(getApiService());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_note);
        binding.setClickListener(this);
        initTitle();
        initIntentData();
        initView();
        initInvoiceView();
        initReceiptView();
        initAliPayView();
    }

    private void initTitle() {
        getTitleBar().setTitle("支付");
        if (QCVersionManager.getInstance().isSytLilly()){
            getTitleBar().setTitle("上传支付凭证");
        }
    }


    private void initIntentData() {
        // initView reads orderModel's fields straight away, so the "model" extra has to be
        // present.
        orderModel = getIntent().getParcelableExtra("model");
        type = getIntent().getIntExtra("type", TYPE_UPLOAD);
    }

    private void initView() {
        if (QCVersionManager.getInstance().isJNJ()&&type==TYPE_CONFIRM){
            startActivity(QCVersionManager.getInstance().getSchemeValue()+"://web?url="+importantNoteUrl);
        }
        // Runs 100 ms later, after onCreate has returned, and shows the payment popup only in
        // confirm mode.
        binding.tvMoney.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == UploadNoteActivity.TYPE_CONFIRM) {
                    AliPayView aliPayView = new AliPayView(UploadNoteActivity.this);
                    if (aliPayView.isShowing()) {
                        return;
                    }
                    aliPayView.showPopupWindow();
                }
            }
        }, 100);
        binding.setCompanyInvoiceName(orderModel.invoiceTitle);
        binding.setCompanyInvoiceCode(orderModel.taxIdentificationNumber);
        binding.setRestaurantInvoiceName(orderModel.resInvoiceTitle);
        binding.setRestaurantInvoiceCode(orderModel.resTaxIdentificationNumber);
        // The restaurant invoice block is hidden only when both its title and its tax number are
        // empty.
        if (TextUtils.isEmpty(orderModel.resInvoiceTitle)
                && TextUtils.isEmpty(orderModel.resTaxIdentificationNumber)) {
            binding.llResInvoice.setVisibility(View.GONE);
        }
        // Upload starts disabled because nothing is picked yet; onActivityResult enables it.
        setButtonStatus(false);

        binding.tvMoney.setText("￥" + orderModel.money);

        if (QCVersionManager.getInstance().isSytLilly()){
            binding.tvAlipayTitle.setText("支付宝/微信账单截图");
            binding.btnUpload.setText("上传支付凭证");
        }

    }

    private void initInvoiceView() {
        if(invoicePickHelper==null){
            invoicePickHelper=new PhotoPickHelper();
        }
        invoicePickHelper.setMaxCount(3);
        invoicePickHelper.setContext(this);
        invoiceAdapter = new PhotoGridViewAdapter(this, 1);
        invoiceAdapter.setData(null);

        binding.mgInvoice.setAdapter(invoiceAdapter);
        binding.mgInvoice.setOnItemClickListener(this);
    }
    private void initReceiptView() {
        if(receiptPickHelper==null){
            receiptPickHelper=new PhotoPickHelper();
        }
        receiptPickHelper.setMaxCount(3);
        receiptPickHelper.setContext(this);
        receiptAdapter = new PhotoGridViewAdapter(this, 1);
        receiptAdapter.setCount(3);
        receiptAdapter.setData(null);
        binding.mgReceipt.setAdapter(receiptAdapter);
        binding.mgReceipt.setOnItemClickListener(this);
    }
    private void initAliPayView() {
        if(aliPayPickhelper==null){
            aliPayPickhelper=new PhotoPickHelper();
        }
        aliPayPickhelper.setMaxCount(1);
        aliPayPickhelper.setContext(this);
        aliPayAdapter = new PhotoGridViewAdapter(this, 1);
        aliPayAdapter.setCount(1);
        aliPayAdapter.setData(null);
        binding.mgAlipay.setAdapter(aliPayAdapter);
        binding.mgAlipay.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.mg_invoice) {
            viewClickType = invoice;
            // The tapped cell's PhotoModel decides the action: an add cell starts picking, and a
            // photo cell opens the browser at that position.
            if(((PhotoModel) parent.getAdapter().getItem(position)).type == PhotoModel.TYPE_ADD){
                invoicePickHelper.showAddPhotoDialog();
            }else{
                invoicePickHelper.dispatchBrowsePictureIntent(true, position);
            }
        } else if(parent.getId()==R.id.mg_alipay){
            viewClickType = alipay;
            if(((PhotoModel) parent.getAdapter().getItem(position)).type == PhotoModel.TYPE_ADD){
                // The screenshot grid asks for read-storage permission instead of showing the add
                // dialog; the grant comes back through onPermissionsGranted.
                aliPayPickhelper.requestReadExternalPermission();
            }else{
                aliPayPickhelper.dispatchBrowsePictureIntent(true,position);
            }
        }else {
            // Any grid other than invoice and alipay, that is the receipt grid, lands here.
            viewClickType = receipt;
            if(((PhotoModel) parent.getAdapter().getItem(position)).type == PhotoModel.TYPE_ADD){
                receiptPickHelper.showAddPhotoDialog();
            }else{
                receiptPickHelper.dispatchBrowsePictureIntent(true,position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the helper of the grid last tapped gets the result, and its adapter is refilled
        // from that helper's list.
        if (viewClickType == 0) {
            invoicePickHelper.onActivityResult(requestCode,resultCode,data);
            invoiceAdapter.setData(invoicePickHelper.getPhotoList());
        }else if(viewClickType==2){
            aliPayPickhelper.onActivityResult(requestCode,resultCode,data);
            aliPayAdapter.setData(aliPayPickhelper.getPhotoList());
        } else {
            receiptPickHelper.onActivityResult(requestCode,resultCode,data);
            receiptAdapter.setData(receiptPickHelper.getPhotoList());
        }
        // Recomputed from all three lists: for example, two invoices and nothing else enable the
        // button, and all three empty disable it.
        if (invoicePickHelper.getPhotoList().size() > 0
                || aliPayPickhelper.getPhotoList().size() > 0
                || receiptPickHelper.getPhotoList().size() > 0) {
            setButtonStatus(true);
        } else {
            setButtonStatus(false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The request code goes to all three helpers, whichever grid asked.
        invoicePickHelper.onPermissionsDenied(requestCode, perms);
        receiptPickHelper.onPermissionsDenied(requestCode,perms);
        aliPayPickhelper.onPermissionsDenied(requestCode,perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        invoicePickHelper.onPermissionsGranted(requestCode, perms);
        receiptPickHelper.onPermissionsGranted(requestCode,perms);
        aliPayPickhelper.onPermissionsGranted(requestCode,perms);
    }

    public void uploadPhoto() {
        // End of the chain, reached after the last upload or at once if photos is empty; index is
        // reset for the next run.
        if (index == photos.size()) {
            index = 0;
            showProgressDialog("验证支付信息");
            // Thousands separators are removed before sending, so "1,280.00" becomes "1280.00".
            if(orderModel.money.indexOf(",")>0){
                orderModel.money= orderModel.money.replaceAll(",","");
            }
            presenter.verifyAlipayScreenShot(photoUrl.toString(),orderModel.money,orderModel.reserveTime);
            return;
        }
        {
            // One task per photo; the next one starts only from setHttpResultModel, so uploads run
            // strictly one after another.
            PhotoUploadTask photoUploadTask = new PhotoUploadTask(this);
            photoUploadTask.initData("/tool/uploadPhoto", photos.get(index).originalUri, photos.get(index).orientation);
            photoUploadTask.setHttpUrlConnectionListener(this);
            photoUploadTask.execute();
        }
    }

    @Override
    public void setHttpResultModel(ResultModel decode) {
        if (decode.status == 0) {
            String id = decode.data.getAsJsonObject().get("photo_id").getAsString();
            String path = WholeApi.getSavedUrl("IMG_DOMAIN", "http://img.example") + decode.data.getAsJsonObject().get("path").getAsString();
            if (TextUtils.isEmpty(photoId.toString())) {
                photoId.append(id);
            } else {
                photoId.append("," + id);
            }
            // Only a photo found in the screenshot helper's list adds its URL. For example, photos
            // [invoice, receipt, screenshot] returning ids a, b, c with path p for the last give
            // photoId "a,b,c" and photoUrl "<IMG_DOMAIN>p".
            if (aliPayPickhelper.getPhotoList().contains(photos.get(index))) {
                photoUrl.append(photoUrl.length() == 0 ? path : "," + path);
            }
            index++;
            uploadPhoto();
        } else{
            // One failed upload aborts the whole run and clears the buffers, so the next press
            // uploads every photo again.
            index = 0;
            photoId.setLength(0);
            photoUrl.setLength(0);
            showCenterToast("上传失败");
            closeProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upload) {
            photos.clear();
            photoId.setLength(0);
            photoUrl.setLength(0);
            index = 0;
            showProgressDialog("上传图片");
            // This add order (invoice, receipt, screenshot) is what bindTicketPhoto relies on to
            // split the returned ids back into groups.
            photos.addAll(invoicePickHelper.getPhotoList());
            photos.addAll(receiptPickHelper.getPhotoList());
            photos.addAll(aliPayPickhelper.getPhotoList());
            uploadPhoto();
        } else if(v.getId()==R.id.ll_alipay_hint){
            // Opens the screenshot tutorial page through the app's web deep link, with the scheme
            // value passed as company.
            startActivity(QCVersionManager.getInstance().getSchemeValue()+ "://web?url=http://cdn.example/page/web/tutorial/billScreenShot.html?company=" + QCVersionManager.getInstance().getSchemeValue());
        }else if(v.getId() == R.id.tv_pay_problem) {
            // Opens the React Native help center with this order's id, number, money and store
            // name; orderType is fixed at "3", as in the success link.
            HashMap<String,String> props =new HashMap<>();
            props.put("orderId",orderModel.orderId);
            props.put("orderNum",orderModel.orderNum);
            props.put("money",orderModel.money);
            props.put("shopName",orderModel.storeName);
            props.put("orderType", String.valueOf(3));
            DownloadFileModel model = new DownloadFileModel("","react/facepay/helpCenter",props,true);
            Intent intent = new Intent(this, RNActivity.class);
            intent.putExtra("download_model", model);
            startActivity(intent);
        }
    }

    @Override
    public void skipPaySuccess() {
        // Shows the success popup for one second, then opens the paid-success deep link with
        // isUnsigned=1, the order number and id, and the money with commas removed.
        closeProgressDialog();
        final AliPayVerifySuccessView verifySuccessView = new AliPayVerifySuccessView(this);
        verifySuccessView.showPopupWindow();

        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifySuccessView.dismiss();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if(orderModel.money.indexOf(",")>0){
                    orderModel.money= orderModel.money.replaceAll(",","");
                }
                intent.setData(Uri.parse(QCVersionManager.getInstance().getSchemeValue()+
                        "://paidsuccess?isUnsigned=1&ordernum=" + orderModel.orderNum + "&orderid="
                        + orderModel.orderId + "&consumenum=" + orderModel.money + "&ordertype=3"));

                startActivity(intent, 2);
            }
        },1000);
    }

    @Override
    public void showProgressDialog(String content) {
        // A dialog that is still showing is reused with the new message, so the upload and verify
        // stages share one non-cancelable dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(content);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(content);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that the next showProgressDialog builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void bindTicketPhoto() {
        String[] split = photoId.toString().split(",");

        invoiceStr = new StringBuffer();
        receiptStr = new StringBuffer();
        alipayStr = new StringBuffer();
        // The ids come in the order uploaded: invoices, receipts, then the screenshot.
        int invoices = invoicePickHelper.getPhotoList().size();
        // With 2 invoices and 1 receipt, invoices is 2 and receipts is 3, so ids "a,b,c,d" give
        // invoiceStr "a,b", receiptStr "c" and alipayStr "d".
        int receipts = invoices + receiptPickHelper.getPhotoList().size();
        for (int i = 0; i < split.length; i++) {
                StringBuffer list = i < invoices ? invoiceStr : i < receipts ? receiptStr : alipayStr;
                list.append(list.length() > 0 ? "," : "").append(split[i]);
        }

        presenter.bindTicketPhoto(invoiceStr.toString(), receiptStr.toString(), alipayStr.toString(), orderModel.orderId);
        // Cleared once the ids are handed over, so the next run starts empty.
        photoId.setLength(0);
        photoUrl.setLength(0);
    }

    @Override
    public void showFailedDialog(VerifyAliPayModel model) {
        closeProgressDialog();
        AliPayVerifyFailedView aliPayVerifyFailedView=new AliPayVerifyFailedView(this);
        aliPayVerifyFailedView.setVerifyAliPayModel(model);
        aliPayVerifyFailedView.setOrderDetailModel(orderModel);
        // The failure view gets the screenshot URLs before photoUrl is cleared; photoId is left
        // until the next upload press.
        aliPayVerifyFailedView.setImageUrl(photoUrl.toString());
        aliPayVerifyFailedView.showPopupWindow();
        photoUrl.setLength(0);
    }

    private void setButtonStatus(boolean isClick) {
        // Background and enabled state always change together, so a gray button cannot be clicked.
        if (isClick) {
            binding.btnUpload.setBackground(getResources().getDrawable(R.drawable.btn_background));
            binding.btnUpload.setEnabled(true);
        } else {
            binding.btnUpload.setBackground(getResources().getDrawable(R.drawable.btn_background_gray));
            binding.btnUpload.setEnabled(false);
        }
    }
}
