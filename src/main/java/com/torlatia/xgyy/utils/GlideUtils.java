package com.torlatia.xgyy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torlatia.xgyy.R;

public class GlideUtils {

    /**
     * Loads an image cropped to fill the view, with rounded corners of 8dp.
     */
    public static void LoadRadius(Context context, String url, ImageView imageView) {
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Loads an image cropped to a circle; default_head shows while loading, for no url and on error.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.default_head)
                        .fallback(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(imageView);
    }

    /**
     * A user's head: the same round image as loadCircleImage.
     */
    public static void loadHeaderImage(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView);
    }
}
