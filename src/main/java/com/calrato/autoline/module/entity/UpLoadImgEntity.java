/*
 * Holds full_path, qiniu_key and an int file_size; ChatAudioEntity keeps the same three keys but
 * with file_size as a String, so the two are not interchangeable.
 */
package com.calrato.autoline.module.entity;

/**
 *  上传图片实体类
 */

public class UpLoadImgEntity {

    /**
     * full_path :
     * qiniu_key :
     * file_size : 1
     */

    private String full_path;
    private String qiniu_key;
    private int file_size;

    public String getFull_path() {
        return full_path;
    }

    public void setFull_path(String full_path) {
        this.full_path = full_path;
    }

    public String getQiniu_key() {
        return qiniu_key;
    }

    public void setQiniu_key(String qiniu_key) {
        this.qiniu_key = qiniu_key;
    }

    /**
     * An int, so values above 2147483647 cannot be held.
     */
    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }
}
