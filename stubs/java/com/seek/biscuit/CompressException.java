/*
 * Stand-in for Biscuit's CompressException (the library is not served here): an image that could
 * not be compressed, with its path.
 */
package com.seek.biscuit;

public class CompressException extends Exception {

    public final String originalPath;

    public CompressException(String message, String originalPath) {
        super(message);
        this.originalPath = originalPath;
    }
}
