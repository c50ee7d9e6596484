/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served here): a date
 * picker (year, month, day) limited to the builder's range; submit returns the chosen day.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private DatePicker datePicker;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        datePicker = new DatePicker(pickerOptions.context);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (pickerOptions.startDate != null) {
            datePicker.setMinDate(pickerOptions.startDate.getTimeInMillis());
        }
        if (pickerOptions.endDate != null) {
            datePicker.setMaxDate(pickerOptions.endDate.getTimeInMillis());
        }
        initDialog(datePicker);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The Date is always midnight of the picked day, whereas the library also returns the
            // chosen time when its type shows time columns.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
