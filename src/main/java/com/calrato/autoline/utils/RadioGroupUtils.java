/*
 * Swaps the left icon of a RadioButton.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

public class RadioGroupUtils {
    public static void resetRadioButtonImage(int resId, RadioButton radioButton, Context mContext) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so a 15dp square is set
        // first; the other three sides are cleared.
        drawable.setBounds(0, 0, UtilDpOrPx.dip2px(mContext, 15), UtilDpOrPx.dip2px(mContext, 15));
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }
}
