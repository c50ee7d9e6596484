/*
 * Looks up the shared top-bar views once and exposes them as public fields for callers to
 * configure.
 */
package com.calrato.autoline.module.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrato.autoline.R;

/**
 * 通用头部封装
 * */
public class BaseHeader {

    public TextView topMenuRight;
    public ImageView topMenuLeft;
    public TextView topMenuTitle;
    public ImageView topMenuRightImg;



    public BaseHeader(View view ){
        topMenuRight = view.findViewById(R.id.top_menu_right);
        topMenuLeft = view.findViewById(R.id.top_menu_left);
        topMenuTitle = view.findViewById(R.id.top_menu_title);
        topMenuRightImg = view.findViewById(R.id.top_menu_rightImg);
        // The passed view must contain this id, or findViewById returns null and this call throws;
        // the image starts GONE, taking no space.
        topMenuRightImg.setVisibility(View.GONE);
    }
}
