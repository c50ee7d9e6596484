/*
 * Stand-in for TUIKit's ChatLayout (the chat UI kit is not rebuilt here, no IM cloud can be
 * reached): a title bar showing the chat's name above an empty message area.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(new FrameLayout(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * The views are set up by the constructor; there is nothing more to prepare.
     */
    public void initDefault() {
    }

    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo != null) {
            mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }
}
