// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector v2, stood in):
// one picked item. The plain picker neither crops nor compresses, so isCut/isCompressed stay false
// and cutPath/compressPath stay null.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String compressPath;
    private String androidQToPath;
    private boolean isCut;
    private boolean compressed;

    /** The item as the picker got it: a file path, or the content Uri the gallery gave. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** For a content Uri: the readable copy of it made in the app's cache dir. */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
