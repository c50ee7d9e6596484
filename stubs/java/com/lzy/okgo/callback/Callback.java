/*
 * Stand-in for OkGo's Callback (the okgo library is not served here): the interface a request
 * hands its outcome to. convertResponse runs on OkHttp's thread, the rest on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
