/*
 * Stand-in for CityPicker's OnPickListener (the library is not served here): told when a city is
 * picked, when locating is asked for and when the picker is cancelled.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
