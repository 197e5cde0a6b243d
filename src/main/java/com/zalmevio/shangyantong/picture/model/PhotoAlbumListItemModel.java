package com.zalmevio.shangyantong.picture.model;

/**
 * One row of the album list: the folder, how many photos it holds and the photo shown as cover.
 */
public class PhotoAlbumListItemModel {
    public String pathName;
    public int fileCount;
    public PhotoModel photoModel;

    public PhotoAlbumListItemModel(String pathName, int fileCount, PhotoModel photoModel) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.photoModel = photoModel;
    }
}
