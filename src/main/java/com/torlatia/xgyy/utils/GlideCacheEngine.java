/*
 * Gives PictureSelector a local file path for a remote image by having Glide download it into its
 * own cache and reporting where the file landed. A single instance is created lazily and reused.
 */
package com.torlatia.xgyy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * The cache engine handed to PictureSelector: gives the path of Glide's cached copy of a url.
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks until the download finishes, and any failure on the way is
            // caught below and reported as an empty path.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
