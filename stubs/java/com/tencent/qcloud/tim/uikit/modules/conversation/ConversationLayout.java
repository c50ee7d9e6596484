/*
 * Stand-in for TUIKit's ConversationLayout (the chat UI kit is not rebuilt here): a title bar
 * above the conversation list.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mConversationList = new ConversationListLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mConversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * The views are set up by the constructor; there is nothing more to prepare.
     */
    public void initDefault() {
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /**
     * The kit shows its pop-up menus over this view; this stand-in has none.
     */
    public void setParentLayout(View parent) {
    }
}
