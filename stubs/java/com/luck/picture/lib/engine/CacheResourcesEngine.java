// Stand-in for com.luck.picture.lib.engine.CacheResourcesEngine (PictureSelector v2, stood in):
// gives the local path of a cached copy of a remote resource.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {

    /**
     * The path of the cached copy of url, or an empty string when it cannot be had.
     * Blocks: not to be called on the main thread.
     */
    String onCachePath(Context context, String url);
}
