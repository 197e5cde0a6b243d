/*
 * Lets a QCActivity collect up to maxCount photos into photoList, either by shooting with the
 * camera or by picking from an in-app album grid, and lets the user browse or delete them.
 * showAddPhotoDialog offers the two sources. Each source checks its permissions and then either
 * launches its activity at once or waits for the host to forward onPermissionsGranted or
 * onPermissionsDenied with request code 6 (camera) or 7 (album). Results arrive only when the host
 * forwards onActivityResult, which routes by three request codes and adds photos through addPhoto,
 * so the cap and duplicate check apply to both sources. setContext must be called first, with a
 * QCActivity, since every launch goes through it.
 */
package com.zalmevio.shangyantong.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.picture.activity.PhotoBrowseActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoGridActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.ImageUtil;
import com.zalmevio.shangyantong.picture.utils.PhotoAlbumManager;
import com.zalmevio.shangyantong.utils.PermissionUtil;
import com.zalmevio.widget.SheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoPickHelper {

    /**
     * Built on the first permanent denial and reused after that; only its message and buttons are
     * set again on later denials.
     */
    private AlertDialog.Builder permissionsDialog;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * are separate from the permission request codes 6 and 7.
     */
    private static final int OPEN_CAMERA = 9000;
    private static final int SELECT_PHOTO = 9001;
    private static final int BROWSE_ALBUM = 9002;
    QCActivity context;
    SheetDialog sheetDialog;
    List<PhotoModel> photoList = new ArrayList<>();
    /**
     * Upper bound on photoList size, enforced in addPhoto and used to work out how many more
     * photos the album grid may return.
     */
    int maxCount = 8;
    /**
     * Set by createImageFile just before the camera launches and read back in
     * onCaptureImageResult, so it names the most recent capture target.
     */
    File photoFile = null;
    Uri photoUri;

    public void setContext(Context context) {
        this.context = (QCActivity) context;
    }

    public void setPhotoList(List<PhotoModel> photoList) {
        // Null is replaced with an empty list so size and isEmpty checks elsewhere never see null;
        // a non-null list is kept by reference, so additions and removals here show up in the
        // caller's list.
        this.photoList = photoList != null ? photoList : new ArrayList<PhotoModel>();
    }

    public List<PhotoModel> getPhotoList() {
        return photoList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void showAddPhotoDialog() {
        // While a dialog is showing, sheetDialog stays non-null, so repeated calls do nothing
        // until the dismiss listener resets the field.
        if (sheetDialog == null) {
            sheetDialog = new SheetDialog(context);
            sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sheetDialog = null;
                }
            });
            final View selectPhotosView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_entrance, null);
            TextView cancelText = (TextView) selectPhotosView.findViewById(R.id.tv_cancel);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheetDialog.dismiss();
                }
            });
            TextView openCamera = (TextView) selectPhotosView.findViewById(R.id.tv_photograph);
            openCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request is made before dismissing; the camera activity is
                    // started either inside this call or later from onPermissionsGranted.
                    requestCameraPermission();
                    sheetDialog.dismiss();
                }
            });
            TextView photoTextView = (TextView) selectPhotosView.findViewById(R.id.tv_albums);
            photoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReadExternalPermission();
                    sheetDialog.dismiss();
                }
            });
            sheetDialog.setCustomContentView(selectPhotosView);
            sheetDialog.show();
        }
    }

    public void requestCameraPermission() {
        // The camera app writes into shared storage through the supplied URI, so both permissions
        // are asked for together under request code 6.
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissions(context, 6, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            dispatchTakePictureIntent();
        }
    }

    public void dispatchTakePictureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for this app as package name plus
        // ".provider"; createImageFile also records photoFile as a side effect here.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        context.startActivityForResult(intent, OPEN_CAMERA, 0);
    }

    public void requestReadExternalPermission() {
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissions(context, 7, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            dispatchSelectPhotoIntent();
        }
    }

    public void dispatchSelectPhotoIntent() {
        Intent intent = new Intent(context, PhotoGridActivity.class);
        // Passes only the remaining room, e.g. maxCount 8 with 3 photos already held lets the grid
        // return at most 5.
        intent.putExtra("max_count", maxCount - photoList.size());
        context.startActivityForResult(intent, SELECT_PHOTO, 1);
    }

    public void dispatchBrowsePictureIntent(boolean isEdit, int index) {
        // With an empty list no browser is opened, so no BROWSE_ALBUM result will arrive.
        if (photoList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        // The browser gets state 1 in edit mode and 3 otherwise; the same list is sent under both
        // "paths" and "map".
        intent.putExtra("state", isEdit ? 1 : 3);
        intent.putParcelableArrayListExtra("paths", (ArrayList) photoList);
        intent.putParcelableArrayListExtra("map", (ArrayList) photoList);
        intent.putExtra("INDEX", index);
        context.startActivityForResult(intent, BROWSE_ALBUM, 1);
    }

    private File createImageFile() {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name carries the capture time to the second, and the file sits in the public DCIM
        // directory that the later media scanner broadcast points at.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "/JPEG_" + timeStamp + "_.jpg";
        photoFile = new File(storageDir.getPath() + imageFileName);
        return photoFile;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are handled for every result code; the cancel check happens inside
        // onCaptureImageResult.
        if (requestCode == OPEN_CAMERA) {
            onCaptureImageResult(resultCode);
        } else if (requestCode == SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<PhotoModel> photos = data.getParcelableArrayListExtra("selected");
            addAllPhotos(photos);
        } else if (requestCode == BROWSE_ALBUM && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("index", -1); // -1 means nothing changed.
            // A returned index removes that single photo from photoList, shifting later entries
            // down by one.
            if (index != -1) {
                photoList.remove(index);
            }
        }
    }

    private void onCaptureImageResult(int resultCode) {
        // 0 is Activity.RESULT_CANCELED; any other code is treated as a finished shot whose file
        // is at photoFile.
        if (resultCode == 0) {
            return;
        }
        String photoFilePath = photoFile.getAbsolutePath();
        // Records the path together with the rotation degree that ImageUtil reads from the file.
        PhotoModel photoModel = new PhotoModel(0, photoFilePath, ImageUtil.getBitmapDegree(photoFilePath));
        addPhoto(photoModel);
        photoUri = Uri.fromFile(photoFile);
        // Asks the media scanner to index the new file so gallery apps can see it;
        // PhotoAlbumManager is then given the same path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
        PhotoAlbumManager.getInstance().addPhoto(photoFilePath);
    }

    private void addPhoto(PhotoModel photoModel) {
        // Photos past the cap are dropped silently, so addAllPhotos may keep only the first part
        // of what the grid returned.
        if (photoList.size() >= maxCount) {
            return;
        }
        // Duplicates are detected with contains, i.e. by PhotoModel equality.
        if (photoList.contains(photoModel)) {
            return;
        }
        photoList.add(photoModel);
    }

    private void addAllPhotos(List<PhotoModel> photos) {
        if (photos == null) {
            return;
        }
        for (PhotoModel model: photos) {
            addPhoto(model);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the two permission codes issued by this helper start an activity; any other code
        // falls through the switch untouched.
        switch (requestCode) {
            case 6:
                dispatchTakePictureIntent();
                break;
            case 7:
                dispatchSelectPhotoIntent();
                break;
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 6 || requestCode == 7) {
            // Only a permanent denial, as PermissionUtil judges it, shows the settings prompt; an
            // ordinary denial does nothing, so the user can be asked again next time.
            if (PermissionUtil.somePermissionPermanentlyDenied(context, perms)) {
                if (permissionsDialog == null) {
                    permissionsDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                            context, android.R.style.Theme_Holo_Light));
                    permissionsDialog.setTitle("权限设置");
                }
                String permissionsName;
                // Code 7 asked for storage only, while code 6 asked for camera and storage
                // together, so the message names the matching permissions.
                if (requestCode == 7) {
                    permissionsName = "存储权限";
                } else {
                    permissionsName = "相机／存储权限";
                }
                permissionsDialog.setMessage("此功能需要「" + permissionsName + "」，是否打开设置？");
                permissionsDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page, identified by the package name
                        // from AmsGlobalHolder, where the user can grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
                permissionsDialog.setNegativeButton("否", null);
                permissionsDialog.show();
            }
        }
    }
}
