/*
 * Stand-in for TUIKit's TitleBarLayout (the chat UI kit is not rebuilt here): a bar with a left
 * icon, a middle title and a right icon.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {

    private ImageView mLeftIcon;
    private TextView mMiddleTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(48);
        int padding = dp(12);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setPadding(padding, padding, padding, padding);
        mMiddleTitle = new TextView(context);
        mMiddleTitle.setGravity(Gravity.CENTER);
        mMiddleTitle.setTextColor(Color.parseColor("#333333"));
        mMiddleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightIcon = new ImageView(context);
        mRightIcon.setPadding(padding, padding, padding, padding);
        addView(mLeftIcon, new LayoutParams(size, size));
        addView(mMiddleTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(mRightIcon, new LayoutParams(size, size));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public TextView getMiddleTitle() {
        return mMiddleTitle;
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }
}
