package com.belnevo.appnotice.model;

/**
 * A message to send to a chat group. type names a MessageSentType; an IMAGE or VOICE
 * message also sends the file at filePath.
 */
public class MessageGroupSentBean {
    private String groupId;
    private String type;
    private String content;
    private String voiceTime;
    private String filePath;

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Message kinds that carry a file.
     */
    public enum MessageSentType {
        IMAGE, VOICE
    }
}
