/*
 * Stand-in for OkGo's PostRequest (the okgo library is not served here): collects the tag and
 * the parameters of a POST and sends it as a form, or as multipart when asked or when a file
 * is among the parameters. Null values are left out.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private final String url;
    private Object tag;
    private boolean multipart;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, new ArrayList<>(Collections.singletonList(value)));
        }
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
        return this;
    }

    /**
     * These values go into the request body with the other parameters, unlike OkGo, which appends
     * url params to the query string of the URL; a repeated key keeps every value.
     */
    public PostRequest<T> addUrlParams(String key, List<String> values) {
        if (key == null || values == null) {
            return this;
        }
        for (String value : values) {
            if (value == null) {
                continue;
            }
            List<String> list = params.get(key);
            if (list == null) {
                list = new ArrayList<>();
                params.put(key, list);
            }
            list.add(value);
        }
        return this;
    }

    public void execute(Callback<T> callback) {
        RequestBody body;
        if (!files.isEmpty() || (multipart && !params.isEmpty())) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.add(entry.getKey(), value);
                }
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        OkGo.getInstance().enqueue(tag, request, callback);
    }
}
