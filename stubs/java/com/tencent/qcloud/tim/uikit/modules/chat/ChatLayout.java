/*
 * Stand-in for TUIKit's ChatLayout (the chat UI kit is not rebuilt here, no IM cloud can be
 * reached): a title bar showing the chat's name, the messages sent in this conversation (kept by
 * the TIMManager stand-in) and an input row whose 发送 button adds its text to them.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private LinearLayout mMessages;
    private EditText mInput;
    private List<String> mSent = new ArrayList<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        mMessages = new LinearLayout(context);
        mMessages.setOrientation(VERTICAL);
        scroll.addView(mMessages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setBackgroundColor(Color.WHITE);
        mInput = new EditText(context);
        mInput.setHint("输入消息");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    mSent.add(text);
                    showMessage(text);
                    mInput.setText("");
                }
            }
        });
        inputRow.addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The views are set up by the constructor; there is nothing more to prepare.
     */
    public void initDefault() {
    }

    /** Opens the conversation with the chat's id and shows the messages sent in it so far. */
    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo != null) {
            mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
            mSent = TIMManager.getInstance().openConversation(chatInfo.getId());
            mMessages.removeAllViews();
            for (String text : mSent) {
                showMessage(text);
            }
        }
    }

    private void showMessage(String text) {
        TextView message = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        message.setPadding(padding, padding, padding, padding);
        message.setTextColor(Color.parseColor("#333333"));
        message.setText(text);
        mMessages.addView(message);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }
}
