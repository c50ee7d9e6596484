/*
 * Opens a one-to-one chat. startMe wraps the partner ID in a ChatInfo of C2C type with a fixed
 * display name and passes it serialized under the key "info". onCreate reads it back from the same
 * key and hands it to the kit's ChatLayout. The title bar keeps only a back icon, which hides the
 * keyboard and closes the screen.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class IMChatActivity extends BaseActivity {
    public static void startMe(Context mContext, String id) {
        Intent it = new Intent(mContext, IMChatActivity.class);

        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setType(TIMConversationType.C2C);
        info.setChatName("聊天");

        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads; with a mismatch the chat layout would
        // receive a null ChatInfo.
        bundle.putSerializable("info", info);
        it.putExtras(bundle);
        mContext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);

        //从布局文件中获取聊天面板组件
        ChatLayout chatLayout = findViewById(R.id.chat_layout);

        //单聊组件的默认UI和交互初始化
        ChatInfo msgInfo = (ChatInfo) getIntent().getSerializableExtra("info");
        chatLayout.initDefault();
        chatLayout.setChatInfo(msgInfo);
        TitleBarLayout titleBar = chatLayout.getTitleBar();
        // The right icon is hidden so the back icon is the only action in the title bar.
        chatLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        titleBar.setLeftIcon(R.mipmap.normal_back);
        //设置事件监听
        titleBar.getLeftIcon().setVisibility(View.VISIBLE);
        titleBar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                ImeUtils.hideIme(v);
                JumpUtil.overiderAnimsition((Activity) mContext);

            }
        });
    }

}
