/*
 * Strips spaces from typed or pasted text by adding an input filter to the EditText, placed after
 * its existing filters rather than replacing them.
 */
package com.calrato.autoline.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框
 */
public class EditTextUtils {

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                if (input.contains(" ")) {
                    // The returned string replaces the inserted range; for example, pasting "a b"
                    // inserts "ab".
                    return input.replace(" ", "");
                }
                // Null tells the framework to accept the input unchanged.
                return null;
            }
        };
        // Copying the old array keeps earlier filters, such as a length limit, in effect.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
