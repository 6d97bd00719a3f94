/*
 * Holds one chat message with its sender's id, avatar URL and name, a voice URL and duration, a
 * read flag and a creation time. type and text are typed Object, so their values are stored as
 * given, and callers must cast or check them before use. toString lists all ten fields on one
 * line.
 */
package com.quavador.dca.entity.device;

public class ChatMessageDataBean {

    /**
     * id is an int here, while ChatGroupMessage uses a long id.
     */
    public int id;
    public String senderId;
    public String senderAvatarUrl;
    public String senderName;
    public Object type;
    public Object text;
    public String voiceUrl;
    /**
     * duration is an int with no unit fixed by this class.
     */
    public int duration;
    /**
     * read defaults to false. Its getter is isRead, the JavaBeans form for a boolean property, so
     * the property name is read.
     */
    public boolean read;
    public long createdTime;

    public long getCreatedTime() {
        return createdTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public Object getText() {
        return text;
    }

    public Object getType() {
        return type;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        return "ChatMessageDataBean{" +
                "id=" + id +
                ", senderId='" + senderId + '\'' +
                ", senderAvatarUrl='" + senderAvatarUrl + '\'' +
                ", senderName='" + senderName + '\'' +
                ", type=" + type +
                ", text=" + text +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", duration=" + duration +
                ", read=" + read +
                ", createdTime=" + createdTime +
                '}';
    }
}
