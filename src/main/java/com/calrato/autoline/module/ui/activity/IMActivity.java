/*
 * Shows the IM conversation list using the chat kit's ConversationLayout. It hides the kit's own
 * title bar and uses the app's header instead, whose left button leaves with the app's transition.
 * Tapping a conversation opens IMChatActivity for that conversation's ID. An empty-state layout is
 * shown or hidden based on the list's item count, checked once when the screen is created.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.utils.JumpUtil;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class IMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);

        ConversationLayout conversationLayout = findViewById(R.id.conversation_layout);
        LinearLayout linearLayout = findViewById(R.id.empty_ll);
        //初始化聊天会话界面
        conversationLayout.initDefault();

        //设置标题栏文字
        conversationLayout.getTitleBar().getMiddleTitle().setText("聊天列表");

        //会话列表布局
        ConversationListLayout conversationList = conversationLayout.getConversationList();

        //将上级布局传递给会话界面
        conversationLayout.setParentLayout(getWindow().getDecorView());

        //会话列表点击事件监听
        conversationList.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // Only the conversation ID is passed on; the chat screen builds its own one-to-one
                // chat info from it.
                IMChatActivity.startMe(mContext, messageInfo.getId());
            }
        });
        conversationLayout.getTitleBar().setBackgroundColor(Color.parseColor("#ffffff"));
        TitleBarLayout titleBar = conversationLayout.getTitleBar();
        // The kit's title text and background set above stay out of sight while the bar is hidden;
        // the visible title comes from baseHeader below.
        titleBar.setVisibility(View.GONE);
        baseHeader("聊天列表");
        header.topMenuLeft.setVisibility(View.VISIBLE);
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        // This visibility is decided once, from the adapter's item count at this moment during
        // creation.
        if (conversationList.getAdapter().getItemCount() == 0) {//显示空布局
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Adds nothing beyond the base class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
