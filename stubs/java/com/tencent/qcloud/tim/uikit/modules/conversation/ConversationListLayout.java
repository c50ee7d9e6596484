/*
 * Stand-in for TUIKit's ConversationListLayout (the chat UI kit is not rebuilt here, no IM cloud
 * can be reached): the list of the login user's conversations, as the IM stand-in keeps them when
 * the list is made, each row named by the other side's id.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    private OnItemClickListener mOnItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // This stub builds and fills its own adapter when constructed, whereas TUIKit sets the
        // adapter and loads the conversations in ConversationLayout.initDefault.
        setAdapter(new ConversationAdapter());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ConversationInfo> conversations = new ArrayList<>();

        ConversationAdapter() {
            for (String peer : TIMManager.getInstance().getConversationPeers()) {
                ConversationInfo info = new ConversationInfo();
                info.setId(peer);
                conversations.add(info);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row here is a plain TextView, whereas TUIKit's rows also show an avatar, the
            // last message, its time and the unread count.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ConversationInfo info = conversations.get(position);
            ((TextView) holder.itemView).setText(info.getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
