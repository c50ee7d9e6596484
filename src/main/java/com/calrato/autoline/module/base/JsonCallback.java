/*
 * OkGo callback that deserialises the response body with Gson into the type argument a subclass
 * supplies, read by reflection from getClass().getGenericSuperclass().
 */
package com.calrato.autoline.module.base;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 把返回的 json 解析成子类声明的类型
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = getClass().getGenericSuperclass();
        // Works only when the callback is a subclass that names T directly, as in new
        // JsonCallback<Foo>(){}. Otherwise it falls back to Object.class, and Gson returns generic
        // maps and lists.
        Type target = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return new Gson().fromJson(body.charStream(), target);
    }

    @Override
    public abstract void onSuccess(Response<T> response);

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
    }
}
