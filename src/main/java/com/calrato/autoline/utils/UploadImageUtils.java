/*
 * Uploads one local image file as a multipart post to the consult upload endpoint and passes the
 * parsed reply to the caller.
 */
package com.calrato.autoline.utils;

import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;

public class UploadImageUtils {

    /**
     * Each request is tagged with this instance, so cancelling by this object's tag stops only its
     * own uploads. The file goes under the "FILES" key.
     */
    public void uploadImg(String path, Callback<BaseEntity<UpLoadImgEntity>> callback) {
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.CONSULT_UPLOAD)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(callback);
    }

}
