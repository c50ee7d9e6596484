/*
 * Stand-in for rance chatui's MessageInfo (the chatui module is not served here): a chat message
 * carrying a file, posted on EventBus for the chat screen.
 */
package com.rance.chatui.enity;

public class MessageInfo {

    private String filepath;
    private String fileType;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
