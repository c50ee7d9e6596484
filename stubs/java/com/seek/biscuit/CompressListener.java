/*
 * Stand-in for Biscuit's CompressListener (the library is not served here): told, on the main
 * thread, the path of the compressed image or why it could not be made.
 */
package com.seek.biscuit;

public interface CompressListener {

    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
