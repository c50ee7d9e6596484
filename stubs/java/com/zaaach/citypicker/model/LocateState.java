/*
 * Stand-in for CityPicker's LocateState (the library is not served here): the outcome passed to
 * CityPicker.locateComplete.
 */
package com.zaaach.citypicker.model;

public class LocateState {

    public static final int SUCCESS = 132;
}
