/*
 * Stand-in for Android-PickerView's IPickerViewData (the library is not served here): an item
 * that tells the picker the text to show for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
