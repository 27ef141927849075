/*
 * Integer item types that tell date header rows apart from image and video rows in album lists.
 */
package com.pw.app.ipcpro.model.base.item;

public class ModelAlbumItemType {
    public final static int ALBUM_TYPE_DATE = 1;
    public final static int ALBUM_TYPE_IMAGE = 2;
    public final static int ALBUM_TYPE_VIDEO = 3;


}
