/*
 * Shows a chat screen whose message list grows from MessageInfo events posted on the EventBus,
 * while ChatFunctionFragment fills the lower panel. onCreate registers for events; each event is
 * appended to the adapter and scrolled into view, and permission results are passed on to the
 * fragment.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.ui.fragment.ChatFunctionFragment;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rance.chatui.enity.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询聊天：下方是功能面板，上传成功的图片显示在消息列表里
 */
public class ChatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MessageAdapter mAdapter;
    private ChatFunctionFragment chatFunctionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        baseHeader("咨询");
        recyclerView = findViewById(R.id.chat_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(R.layout.item_chat_message, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        // A fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so it is looked up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            chatFunctionFragment = new ChatFunctionFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_function, chatFunctionFragment)
                    .commit();
        } else {
            chatFunctionFragment = (ChatFunctionFragment) getSupportFragmentManager().findFragmentById(R.id.chat_function);
        }
        // Registered only after the adapter exists, because onMessageEvent uses mAdapter and
        // recyclerView.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it changes the adapter; after addData the list holds at
     * least one item, so size() - 1 is always a valid position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageInfo messageInfo) {
        mAdapter.addData(messageInfo);
        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 功能面板通过本页面申请权限，结果转给它
        if (chatFunctionFragment != null) {
            chatFunctionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    class MessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

        public MessageAdapter(int layoutResId, @Nullable List<MessageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageInfo item) {
            // The same file path is shown as text and also handed to GlideUtils.loadImage together
            // with the item's image view.
            helper.setText(R.id.item_chat_message_path, item.getFilepath());
            GlideUtils.loadImage(mContext, item.getFilepath(), helper.getView(R.id.item_chat_message_img));
        }
    }
}
