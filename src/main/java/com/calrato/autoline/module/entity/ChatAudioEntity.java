/*
 * Holds full_path, qiniu_key and file_size, all as Strings; file_size must be parsed before any
 * numeric use, unlike the int file_size in UpLoadImgEntity.
 */
package com.calrato.autoline.module.entity;

/**
 * 所接受的语音
 */

public class ChatAudioEntity {
    private String full_path;
    private String qiniu_key;
    private String file_size;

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
     * Null until set; passing null to Integer.parseInt throws NumberFormatException.
     */
    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
}
