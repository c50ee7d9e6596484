/*
 * Stand-in for rance chatui's PhotoUtils (the chatui module is not served here): asks the
 * device's camera for a photo written to the given Uri.
 */
package com.rance.chatui.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class PhotoUtils {

    public static void takePicture(Fragment fragment, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }
}
