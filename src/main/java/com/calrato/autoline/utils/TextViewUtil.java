/*
 * Sets or clears underline and strike-through on a TextView's paint.
 */
package com.calrato.autoline.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {
    public static void setUnderLine(TextView textView){
        // setFlags replaces all paint flags, so anti-alias is turned back on after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }


    public static void setMidLine(TextView textView){
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }

    public static void cancelSetLine(TextView textView){
        // Clears every flag, anti-alias included.
        textView.getPaint().setFlags(0);
    }

}
