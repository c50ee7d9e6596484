/*
 * Stand-in for OkGo (the okgo library is not served here): posts requests through OkHttp, adds
 * the common headers, converts the response on OkHttp's thread and hands the outcome to the
 * callback on the main thread. Calls are remembered by tag so that cancelTag can drop them.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * A plain client keeps OkHttp's default 10-second timeouts, whereas OkGo builds its own client
     * with 60-second connect, read and write timeouts.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Map<Object, List<Call>> callsByTag = new HashMap<>();
    private Handler mainHandler;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * The application is ignored in this stub, whereas OkGo stores it as its context.
     */
    public OkGo init(Application app) {
        return this;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.headersMap.putAll(headers.headersMap);
        }
    }

    public void cancelTag(Object tag) {
        List<Call> calls;
        synchronized (callsByTag) {
            calls = callsByTag.remove(tag);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    /**
     * Sends the request with the common headers; the callback hears of it on the main thread
     * unless the call was cancelled.
     */
    public <T> void enqueue(final Object tag, Request request, final Callback<T> callback) {
        Request.Builder builder = request.newBuilder();
        synchronized (commonHeaders) {
            for (Map.Entry<String, String> header : commonHeaders.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final Call call = client.newCall(builder.build());
        if (tag != null) {
            synchronized (callsByTag) {
                List<Call> calls = callsByTag.get(tag);
                if (calls == null) {
                    calls = new ArrayList<>();
                    callsByTag.put(tag, calls);
                }
                calls.add(call);
            }
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(tag, call, callback, Response.<T>error(e, null), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> response;
                boolean success = false;
                try {
                    if (!raw.isSuccessful()) {
                        response = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                    } else {
                        response = Response.success(callback.convertResponse(raw), raw);
                        success = true;
                    }
                } catch (Throwable t) {
                    response = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(tag, call, callback, response, success);
            }
        });
    }

    private <T> void deliver(final Object tag, final Call call, final Callback<T> callback,
                             final Response<T> response, final boolean success) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tag != null) {
                    synchronized (callsByTag) {
                        List<Call> calls = callsByTag.get(tag);
                        if (calls != null) {
                            calls.remove(call);
                            if (calls.isEmpty()) {
                                callsByTag.remove(tag);
                            }
                        }
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
