/*
 * Stand-in for PictureSelector's PictureMimeType (the library is not served here): the kind of
 * media to pick; this stand-in picks images only.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
