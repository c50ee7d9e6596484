/*
 * Callbacks for showing typed data, failure text, a generic error and loading state.
 */
package com.calrato.autoline.module.base;

public interface BaseView<T> {

    void showData(T data);

    void showFailureMessage(String message);

    void showErrorMessage();

    void showLoading();

    void hideLoading();
}
