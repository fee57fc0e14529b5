// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector v2, stood in):
// the kind of media the picker is opened for; the app picks images only.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
