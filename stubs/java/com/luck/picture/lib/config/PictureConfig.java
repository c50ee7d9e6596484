/*
 * Stand-in for PictureSelector's PictureConfig (the library is not served here): selection modes,
 * the usual request code and the key of the result list.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;

    public static final int CHOOSE_REQUEST = 188;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
