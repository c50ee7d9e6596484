/*
 * Stand-in for Android-PickerView's OnOptionsSelectChangeListener (the library is not served
 * here): told the positions of the wheels each time one of them moves.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
