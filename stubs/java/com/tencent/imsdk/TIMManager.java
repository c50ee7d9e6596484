/*
 * Stand-in for the Tencent IM SDK's TIMManager (the IM service is not rebuilt here, no IM cloud
 * can be reached): login remembers the user and succeeds (it fails without a user id), logout
 * forgets it; callbacks come on the main thread as the SDK's do. It keeps each user's conversations
 * in memory for the chat kit's stand-ins: the messages sent in them, the latest opened first. No
 * messages arrive from others, so update listeners are never called.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;
    /** user -> (peer -> texts sent, oldest first), the latest opened conversation last */
    private final Map<String, LinkedHashMap<String, List<String>>> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identifier)) {
                    if (callback != null) {
                        callback.onError(6017, "identifier is empty");
                    }
                    return;
                }
                loginUser = identifier;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** The peers of the login user's conversations, the latest opened first. */
    public List<String> getConversationPeers() {
        List<String> peers = new ArrayList<>(userConversations().keySet());
        Collections.reverse(peers);
        return peers;
    }

    /** Opens the login user's conversation with peer (it becomes the latest) and returns its messages. */
    public List<String> openConversation(String peer) {
        Map<String, List<String>> mine = userConversations();
        List<String> messages = mine.remove(peer);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (loginUser != null && peer != null) {
            mine.put(peer, messages);
        }
        return messages;
    }

    private Map<String, List<String>> userConversations() {
        if (loginUser == null) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<String, List<String>> mine = conversations.get(loginUser);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(loginUser, mine);
        }
        return mine;
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }
}
