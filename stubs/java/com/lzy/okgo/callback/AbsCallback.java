/*
 * Stand-in for OkGo's AbsCallback (the okgo library is not served here): a Callback whose error
 * and finish steps do nothing unless a subclass overrides them.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
