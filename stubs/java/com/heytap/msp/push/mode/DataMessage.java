/*
 * Stand-in for the OPPO (heytap) push SDK's DataMessage (the SDK is not served here and the push
 * service is not rebuilt): a pass-through message and its content.
 */
package com.heytap.msp.push.mode;

public class DataMessage {

    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
