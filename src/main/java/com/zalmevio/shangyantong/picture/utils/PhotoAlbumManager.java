/*
 * Scans the media store once in an AsyncTask and groups each existing image file into a
 * PhotoAlbumModel keyed by its folder path. state moves from STATE_UNINITIALIZED to
 * STATE_PHOTO_SCANNING in onPreExecute, then to STATE_ALBUM_READY at the end of the background
 * work, and it never moves back, so initialize starts at most one scan per instance. Readers and
 * addPhoto synchronize on the manager, so album lists can be read while the scan is still adding
 * photos. The single listener hears of the start on the thread that called initialize and of the
 * finish in onPostExecute.
 */
package com.zalmevio.shangyantong.picture.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmevio.io.FileUtils;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.picture.model.PhotoAlbumModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册管理器
 */

public class PhotoAlbumManager {

    private static final String[] STORE_IMAGE = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION
    };
    private static final String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };

    public static final int STATE_UNINITIALIZED = 1;
    public static final int STATE_PHOTO_SCANNING = 2;
    public static final int STATE_ALBUM_READY = 3;
    public static int MAX_COUNT;


    /**
     * Keyed by FileUtils.getFolderName of each photo path. HashMap gives album lists no particular
     * order.
     */
    private Map<String, PhotoAlbumModel> albumMap;
    private int state;
    private PhotoScanListener photoScanListener;
    private Context context;

    public static final PhotoAlbumManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class creates the shared instance only on the first getInstance call, through
     * class initialization. The public constructor can still make separate instances.
     */
    static class SingletonHolder {
        private static final PhotoAlbumManager INSTANCE = new PhotoAlbumManager();
    }

    public PhotoAlbumManager() {
        albumMap = new HashMap<>();
        state = STATE_UNINITIALIZED;
        context = AppContext.getInstance();
    }


    /**
     * 异步执行扫描本地相册
     */
    public void initialize() {
        // onPreExecute runs inside execute on the calling thread, so state is already SCANNING
        // when this returns and a second call does nothing.
        if (state != STATE_UNINITIALIZED) {
            return;
        }

        PhotoScanTask scanTask = new PhotoScanTask();
        scanTask.execute();
    }


    public int getState() {
        return state;
    }

    public boolean isPhotoAlbumDataReady() {
        return  state == STATE_ALBUM_READY;
    }


    public void setPhotoScanListener(PhotoScanListener photoScanListener) {
        this.photoScanListener = photoScanListener;
    }

    public synchronized PhotoAlbumModel getPhotoAlbum(String folderName) {
        return albumMap.get(folderName);
    }

    /**
     * Returns a copy, so callers can iterate without holding the lock. The PhotoAlbumModel objects
     * themselves are shared.
     */
    public synchronized List<PhotoAlbumModel> getPhotoAlbumList() {
        return new ArrayList<>(albumMap.values());
    }

    /**
     * Joins every album's photos in map order, so the result is grouped by album rather than
     * sorted by date overall.
     */
    public synchronized List<PhotoModel> getAllPhotoList() {
        List<PhotoModel> photoList = new ArrayList<>();
        for(PhotoAlbumModel albumModel : albumMap.values()) {
            photoList.addAll(albumModel.photoList);
        }
        return photoList;
    }

    public void addPhoto(String uri) {
        addPhoto(uri, null);
    }

    /**
     * Skips files that do not exist. The photo keeps its path in uri, not originalUri, with
     * orientation from ImageUtil.getBitmapDegree. The first photo from a folder creates that
     * folder's album, named by FileUtils.getFileName of the folder path.
     */
    protected synchronized void addPhoto(String uri, String thumbnail) {
        if (!FileUtils.isFileExist(uri)) {
            return;
        }

        PhotoModel photoModel = new PhotoModel();
        photoModel.uri = uri;
        photoModel.orientation = com.zalmevio.image.ImageUtil.getBitmapDegree(uri);
        photoModel.thumbnailUri = thumbnail;


        String folderPath = FileUtils.getFolderName(uri);
        PhotoAlbumModel albumModel = albumMap.get(folderPath);
        if (albumModel == null) {
            albumModel = new PhotoAlbumModel();
            albumModel.name = FileUtils.getFileName(folderPath);
            albumModel.path = folderPath;
            albumModel.photoList = new ArrayList<>();
            albumMap.put(folderPath, albumModel);
        }

        if (!albumModel.photoList.contains(photoModel)) {
            albumModel.photoList.add(photoModel);
        }
    }

    /**
     * 负责异步执行扫描本地相册图片
     */
    private class PhotoScanTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            if (photoScanListener != null) {
                photoScanListener.onPhotoScanStarted();
            }
            state = STATE_PHOTO_SCANNING;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Cursor cursor = null;
            try {
                // Rows come newest-modified first, so each album's list keeps that order.
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        STORE_IMAGE,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");

                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        cursor.getInt(0);
                        String uri = cursor.getString(1);

                        // Rows without a file path are skipped before addPhoto checks that the
                        // file exists.
                        if (TextUtils.isEmpty(uri)) {
                            continue;
                        }

                        addPhoto(uri, null);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Reached even when the query threw, so the state becomes ready with whatever photos
            // were collected.
            state = STATE_ALBUM_READY;
            return null;
        }

        /**
         * Returns the DATA column of the first thumbnail row for the image id. When the query
         * fails or finds no row, the exception is printed and null is returned.
         */
        public String getThumbnail(int imageId) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_STORE_IMAGE,
                        MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[]{imageId + ""}, null);

                if (cursor == null) {
                    return null;
                }

                cursor.moveToFirst();
                String thumbnailUri = cursor.getString(1);
                return thumbnailUri;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            if (photoScanListener != null) {
                photoScanListener.onPhotoScanFinished();
            }
        }
    }


    public interface PhotoScanListener {

        void onPhotoScanStarted();
        void onPhotoScanFinished();
    }
}
