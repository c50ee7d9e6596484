/*
 * One item of an image list, holding a content string and a flag. Both are fixed in the
 * constructor because there are no setters.
 */
package com.calrato.autoline.module.entity;

/**
 * 上传图片列表的一项，isAdd 为 true 时是“添加图片”按钮
 */
public class PJImgEntity {
    private String content;
    private boolean isAdd;

    public PJImgEntity(String content, boolean isAdd) {
        this.content = content;
        this.isAdd = isAdd;
    }

    public String getContent() {
        return content;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
