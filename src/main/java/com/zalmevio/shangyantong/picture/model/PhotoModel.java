/*
 * Describes one picture that can be a server URL, a local file path, or an add-picture slot, as
 * chosen by type. It carries original and thumbnail locations, orientation, an OSS upload target,
 * a media-store id and pixel size, and passes between Android components as a Parcelable. Gson
 * maps picW and picH to the JSON keys pic_w and pic_h.
 */
package com.zalmevio.shangyantong.picture.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.weex.model.OSSObjectModel;

/**
 * 通用图片Model 可以用于上传Model也可以用于普通Model
 */
public class PhotoModel implements Parcelable {

    public static int TYPE_URL = 0;
    public static int TYPE_PATH = 1;
    public static int TYPE_ADD = 2;


    /**
     * 图片类型
     * {@link #TYPE_URL }
     * {@link #TYPE_ADD}
     * {@link #TYPE_PATH}
     */
    public int type = TYPE_URL;
    /**
     * 原始地址
     * 既可以是本地原图地址,也可以是本地原图缓存地址(Camera)也可以是服务器地址
     */
    public String originalUri;
    /**
     * 缩略图地址
     * 既可以是本地压缩图地址
     * 也可以是系统自动生成的缩略图地址
     */
    public String thumbnailUri;
    /**
     * 客户端上传的图片
     */
    public String uri;
    /**
     * 图片方向
     */
    public int orientation;
    /**
     * 缩略图格式
     */
    public String thumbPostfix;
    /**
     * OSS服务器上传路径
     */
    public OSSObjectModel ossObjectModel;
    /**
     * 本地相册图片 Id
     */
    public int photoId;

    @SerializedName("pic_w")
    public int picW;

    @SerializedName("pic_h")
    public int picH;

    public int size;

    public PhotoModel() {

    }

    public PhotoModel(int type) {
        this.type = type;
    }

    /**
     * Builds an entry for a local album image. Type is forced to TYPE_PATH and thumbnailUri stays
     * null, so a loader can fill it in later.
     */
    public PhotoModel(int photoId, String originalUri, int orientation) {
        this.type = TYPE_PATH;
        this.originalUri = originalUri;
        this.photoId = photoId;
        this.orientation = orientation;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. That order differs from the
     * declaration order, with uri before originalUri. Reordering either side without the other
     * shifts every later value.
     */
    protected PhotoModel(Parcel in) {
        type = in.readInt();
        uri = in.readString();
        originalUri = in.readString();
        thumbnailUri = in.readString();
        orientation = in.readInt();
        thumbPostfix = in.readString();
        ossObjectModel = in.readParcelable(OSSObjectModel.class.getClassLoader());
        photoId = in.readInt();
        picW = in.readInt();
        picH = in.readInt();
        size = in.readInt();
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special content flags for this parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(uri);
        dest.writeString(originalUri);
        dest.writeString(thumbnailUri);
        dest.writeInt(orientation);
        dest.writeString(thumbPostfix);
        // The nested upload model is flattened by its own Parcelable code and read back with
        // OSSObjectModel's class loader. A null value round-trips as null.
        dest.writeParcelable(ossObjectModel, flags);
        dest.writeInt(photoId);
        dest.writeInt(picW);
        dest.writeInt(picH);
        dest.writeInt(size);
    }
}
