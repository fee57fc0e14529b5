// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector v2, stood in):
// the image loader the app hands to the picker builder.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
