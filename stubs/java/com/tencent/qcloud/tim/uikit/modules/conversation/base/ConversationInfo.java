/*
 * Stand-in for TUIKit's ConversationInfo (the chat UI kit is not rebuilt here): one conversation
 * of the list, named by the id of the other side.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
