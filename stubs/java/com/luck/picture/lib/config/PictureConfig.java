// Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector v2, stood in: the served
// release lacks members the app calls): the request code and selection mode the app passes.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the app starts the picker with; fits the 16 bits FragmentActivity allows. */
    public static final int CHOOSE_REQUEST = 188;
    /** One item is picked. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
