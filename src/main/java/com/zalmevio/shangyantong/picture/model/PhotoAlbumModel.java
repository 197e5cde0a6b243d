package com.zalmevio.shangyantong.picture.model;

import java.util.List;

/**
 * A local photo folder: its display name, full path and photos.
 */
public class PhotoAlbumModel {
    public String name;
    public String path;
    public List<PhotoModel> photoList;
}
