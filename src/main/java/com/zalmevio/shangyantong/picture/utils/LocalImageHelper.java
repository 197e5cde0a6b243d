/*
 * Scans the device media store for images and groups them into folders named after each file's
 * parent directory, plus an all-photos entry. init runs the scan on a new thread and then calls
 * every registered listener on that same thread. Readers then use getFolderMap or getFolder. The
 * ALL_PHOTO entry is the paths list itself, so anything added to paths also shows up there.
 */
package com.zalmevio.shangyantong.picture.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描本地图片
 */
public class LocalImageHelper {

    public static final String ALL_PHOTO = "全部照片";

    private static LocalImageHelper instance;
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION
    };
    private static final String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };
    /**
     * Holds every scanned photo, newest first. After a scan the same list is stored under
     * ALL_PHOTO.
     */
    final List<PhotoModel> paths = new ArrayList<PhotoModel>();
    /**
     * LinkedHashMap keeps insertion order. With the newest-first query, folders iterate in the
     * order of their latest image, and ALL_PHOTO, put after the loop, comes last.
     */
    final Map<String, List<PhotoModel>> folders = new LinkedHashMap<String, List<PhotoModel>>();

    public Map<String, List<PhotoModel>> getFolderMap() {
        return folders;
    }

    private final Context context;

    public static LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper(AppContext.getInstance().getApplicationContext());
        }
        return instance;
    }

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while init is notifying them.
     */
    private List<LocalImageFinishListener> listenerList = new CopyOnWriteArrayList<LocalImageFinishListener>();

    public void addLocalImageFinishListener(LocalImageFinishListener loginResultListener) {
        listenerList.add(loginResultListener);
    }

    public void removeLocalImageFinishListener(LocalImageFinishListener loginResultListener) {
        listenerList.remove(loginResultListener);
    }


    private String CameraImgPath;

    public interface LocalImageFinishListener {
        void onInitImageFinish();
    }

    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                instance.initImage();
                // Listeners run on the scanning thread, not the main thread, so any UI work inside
                // them has to be posted.
                for (LocalImageFinishListener listener : listenerList) {
                    listener.onInitImageFinish();
                }
            }
        }).start();
    }



    /***
     * 是否初始化
     */
    public boolean isInited() {
        // A scan that got a cursor always leaves at least ALL_PHOTO in folders, so this is true
        // even when no images were found.
        return folders.size() > 0;
    }


    /**
     * Puts the photo at the front of paths and of cameraPath's folder, or creates that folder. It
     * acts only while a scan is running and is ignored otherwise.
     */
    public void addPhoto(String cameraPath, PhotoModel im) {
        if (isRunning) {
            this.paths.add(0, im);
            if (folders.get(cameraPath) != null) {
                folders.get(cameraPath).add(0, im);
            } else {
                List<PhotoModel> path = new ArrayList<>();
                path.add(im);
                this.folders.put(cameraPath, path);
            }
        }
    }


    private boolean isRunning = false;

    public synchronized void initImage() {
        // A call made while a scan is marked running returns at once. Because the method is
        // synchronized, a thread that waited for the lock sees isRunning reset by the finally
        // block and scans again.
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (isInited()) {
            folders.clear();
            paths.clear();
        }

        Cursor cursor = null;

        cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the flag is reset and the maps stay as they were, which is empty if they
        // were cleared above.
        if (cursor == null) {
            isRunning = false;
            return;
        }
        try {
            while (cursor.moveToNext()) {
                try {
                    // 获取图片的路径
                    int id = cursor.getInt(0);
                    String path = cursor.getString(1);
                    File file = new File(path);
                    if (file.exists()) {
                        // Grouping uses only the parent directory's name, so two directories with
                        // the same name share one folder entry.
                        String folderName = file.getParentFile().getName();
                        PhotoModel photo = new PhotoModel(id, path, ImageUtil.getBitmapDegree(path));
                        paths.add(photo);
                        if (folders.containsKey(folderName)) {
                            folders.get(folderName).add(photo);
                        } else {
                            List<PhotoModel> files = new ArrayList<>();
                            files.add(photo);
                            folders.put(folderName, files);
                        }
                    }
                } catch (Exception e) {
                    // Rows that cannot be read are skipped.
                }
            }
            this.folders.put(ALL_PHOTO, paths);
        } finally {
            cursor.close();
            isRunning = false;
        }
    }

    /**
     * Looks up the media-store thumbnail for an image id and returns the file path from its first
     * row. It returns null when there is no cursor or no row.
     */
    public String getThumbnail(int imageId) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_STORE_IMAGE,
                MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[]{imageId + ""}, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.getInt(0);
            String path = cursor.getString(1);
            cursor.close();
            return path;
        }
        cursor.close();
        return null;
    }

    /**
     * 获取文件夹
     *
     * @param folderName
     * @return
     */
    public List<PhotoModel> getFolder(String folderName) {
        // Returns a fresh copy, empty for a blank name or an unknown folder, so callers can change
        // it without touching folders.
        List<PhotoModel> files = new ArrayList<PhotoModel>();
        if (TextUtils.isEmpty(folderName)) {
            return files;
        }
        List<PhotoModel> folder = folders.get(folderName);
        if (folder != null) {
            files.addAll(folder);
        }

        return files;
    }


}
