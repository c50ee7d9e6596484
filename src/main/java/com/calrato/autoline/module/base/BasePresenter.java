/*
 * Generic contract: attach a view of type T, and detach it when done.
 */
package com.calrato.autoline.module.base;

public interface BasePresenter<T> {

    void attachView(T view);
    void detachView();

}
