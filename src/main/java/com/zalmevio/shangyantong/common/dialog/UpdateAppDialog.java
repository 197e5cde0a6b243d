/*
 * Popup announcing an app update: it lists the update's added and improved items, and its update
 * button opens the update's url with a VIEW intent. Back press is disabled and the close icon is
 * shown and wired only when the update is not marked important, so an important update can be
 * dismissed by neither route. setUpdateModel has to run before the update button is pressed, since
 * url is set only there.
 */
package com.zalmevio.shangyantong.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.app.QCApplication;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.UpdateModel;
import com.zalmevio.shangyantong.widget.QCBasePopupWindow;

import java.util.List;

public class UpdateAppDialog extends QCBasePopupWindow implements View.OnClickListener {
    private LinearLayout llUpdate;
    private ImageView ivDeleteBtn;
    private TextView versionCode;
    private String url;

    public UpdateAppDialog(Context context) {
        this(context, -1, -1);
    }

    public UpdateAppDialog(Context context, int w, int h) {
        super(context, w, h);
        // Back press is turned off for every update, so the close icon decides whether the user
        // can leave.
        setBackPressEnable(false);
        initView();
    }

    private void initView() {
        versionCode = (TextView) findViewById(R.id.tv_version_code);
        llUpdate = (LinearLayout) findViewById(R.id.ll_update);
        TextView tvUpdateBtn = (TextView) findViewById(R.id.tv_update_btn);
        ivDeleteBtn = (ImageView) findViewById(R.id.iv_delete_btn);
        this.ivDeleteBtn.setVisibility(View.GONE);

        tvUpdateBtn.setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.dialog_new_update);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_anima_view);
    }

    /**
     * Each call appends more rows to llUpdate without removing earlier ones, so calling it twice
     * lists the items twice.
     */
    public void setUpdateModel(UpdateModel updateModel) {
        this.url = updateModel.url;
        this.versionCode.setText("软件升级 V" + updateModel.versionName);
        // Only an important value of exactly 1 keeps the close icon hidden; 0 or 2 both show it.
        if (updateModel.important != 1) {
            this.ivDeleteBtn.setVisibility(View.VISIBLE);
            this.ivDeleteBtn.setOnClickListener(this);
        }
        setUpdateContent(updateModel.getAddedContents(), updateModel.getUpdateContents());
    }

    private void setUpdateContent(List<String> addedContents, List<String> updateContents) {
        View child;
        // Null or empty lists add nothing. Added items set only the item text and leave tv_hint as
        // the layout defines it.
        if (addedContents != null && addedContents.size() > 0) {
            for (int i = 0; i < addedContents.size(); i++) {
                // Each row is inflated with the application context and no parent, then appended
                // in list order.
                child = LayoutInflater.from(QCApplication.getInstance()).inflate(R.layout.dialog_new_update_item, null);
                TextView tvUpdateItem = (TextView) child.findViewById(R.id.tv_update_item);
                tvUpdateItem.setText(addedContents.get(i));
                this.llUpdate.addView(child);
            }
        }

        if (updateContents != null && updateContents.size() > 0) {
            for (int i = 0; i < updateContents.size(); i++) {
                child = LayoutInflater.from(QCApplication.getInstance()).inflate(R.layout.dialog_new_update_item, null);
                TextView tvHint = (TextView) child.findViewById(R.id.tv_hint);
                TextView tvUpdateItem = (TextView) child.findViewById(R.id.tv_update_item);

                // Improvement rows overwrite tv_hint with this label, which sets them apart from
                // the added items above.
                tvHint.setText("【优化】");
                tvUpdateItem.setText(updateContents.get(i));
                this.llUpdate.addView(child);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_btn:
                dismiss();
                break;
            case R.id.tv_update_btn:
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work when getContext() is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                Uri content_Uri = Uri.parse(url);
                intent.setData(content_Uri);
                // The dialog stays open after the viewer is launched, so the user returns to it.
                getContext().startActivity(intent);
                break;
        }
    }
}
