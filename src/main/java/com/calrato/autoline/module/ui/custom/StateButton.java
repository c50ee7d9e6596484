/*
 * Button that gets a rounded, state-dependent background and white text unless the layout sets its
 * own. The background uses the theme's colorPrimary normally, an 80% darker shade while pressed,
 * and light grey when disabled.
 */
package com.calrato.autoline.module.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.calrato.autoline.R;

/**
 * 按状态变色的按钮：正常主题色，按下加深，不可用灰色，白字
 * 布局里自己设了背景/文字颜色的以布局为准
 */
public class StateButton extends Button {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Checks only the tag's own android:background attribute; textColor below is checked the
        // same way.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackground(createBackground(context));
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    private StateListDrawable createBackground(Context context) {
        int normal = ContextCompat.getColor(context, R.color.colorPrimary);
        // Corner radius of 4 dp, for example 8 px at density 2.0.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so disabled is tested before
        // pressed, and the empty catch-all must stay last.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.parseColor("#CCCCCC"), radius));
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(darker(normal), radius));
        drawable.addState(new int[]{}, shape(normal, radius));
        return drawable;
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * Scales each colour channel to 80% and keeps alpha; for 0x3366FF, red goes from 51 to 40,
     * green from 102 to 81 and blue from 255 to 204.
     */
    private static int darker(int color) {
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f),
                (int) (Color.blue(color) * 0.8f));
    }
}
