/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served here): up to
 * three linked wheels (NumberPickers); the second wheel lists the children of the first wheel's
 * item, the third those of the second's.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    private Wheel wheel1;
    private Wheel wheel2;
    private Wheel wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        LinearLayout wheels = new LinearLayout(pickerOptions.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(wheels, 1, pickerOptions.cyclic1);
        wheel2 = addWheel(wheels, 2, pickerOptions.cyclic2);
        wheel3 = addWheel(wheels, 3, pickerOptions.cyclic3);
        initDialog(wheels);
    }

    private Wheel addWheel(LinearLayout parent, final int level, boolean cyclic) {
        Wheel wheel = new Wheel(mPickerOptions.context, level, cyclic);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text size is applied only from Android 10, where NumberPicker gained setTextSize, so
        // older devices ignore textSizeContent, unlike the library, whose wheels take it on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeContent, mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged(level);
            }
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheel1.fill(mOptions1Items, 0);
        wheel2.fill(itemAt(mOptions2Items, 0), 0);
        wheel3.fill(itemAt(itemAt(mOptions3Items, 0), 0), 0);
    }

    /**
     * A wheel moved (by hand or by setValue): the wheels below it get the children of the new
     * choice, starting at the first one when isRestoreItem is set.
     */
    private void onWheelChanged(int level) {
        if (level == 1) {
            wheel2.fill(itemAt(mOptions2Items, wheel1.getValue()),
                    mPickerOptions.isRestoreItem ? 0 : wheel2.getValue());
        }
        if (level <= 2) {
            wheel3.fill(itemAt(itemAt(mOptions3Items, wheel1.getValue()), wheel2.getValue()),
                    mPickerOptions.isRestoreItem ? 0 : wheel3.getValue());
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(wheel1.getValue(),
                    selected(wheel2, mOptions2Items), selected(wheel3, mOptions3Items));
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    selected(wheel2, mOptions2Items), selected(wheel3, mOptions3Items), v);
        }
    }

    private int selected(Wheel wheel, List<?> items) {
        return items == null ? 0 : wheel.getValue();
    }

    private static <X> X itemAt(List<X> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    /**
     * A NumberPicker whose setValue also moves the wheels below it, as turning it by hand does.
     */
    private class Wheel extends NumberPicker {

        private final int level;
        private final boolean cyclic;

        Wheel(Context context, int level, boolean cyclic) {
            super(context);
            this.level = level;
            this.cyclic = cyclic;
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (getValue() != old) {
                onWheelChanged(level);
            }
        }

        void fill(List<?> items, int keep) {
            int count = items == null || items.isEmpty() ? 1 : items.size();
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = items == null || items.isEmpty() ? "" : textOf(items.get(i));
            }
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(count - 1);
            setDisplayedValues(texts);
            setWrapSelectorWheel(cyclic);
            super.setValue(Math.min(keep, count - 1));
        }
    }
}
