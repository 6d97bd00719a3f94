/*
 * Models one group chat message together with its sender, which is nested as SrcUserBean.
 * compareTo orders messages by id alone, so Collections.sort on a list of them gives ascending id
 * order. toString embeds the nested srcUser's own toString, so one line shows every field of both
 * objects. Every field is public and also has a getter and setter, so code can reach it either
 * way.
 */
package com.quavador.dca.entity.contacts;

public class ChatGroupMessage implements Comparable<ChatGroupMessage> {

    public long id;
    public String srcId;
    /**
     * targetId is typed Object, so it holds whatever value was assigned, whether string, number or
     * null, and a caller needs a cast or instanceof check to use it as a specific type.
     */
    public Object targetId;
    public boolean groupTalk;
    /**
     * groupId is an int while id is a long, so a group id past Integer.MAX_VALUE cannot be stored
     * here.
     */
    public int groupId;
    public String voiceUrl;
    /**
     * duration is a plain int with no unit fixed by this class, and no range is checked by
     * setDuration.
     */
    public int duration;
    /**
     * compareTo never reads createdTime, so two messages with equal ids compare as equal even when
     * their creation times differ.
     */
    public long createdTime;
    /**
     * srcUser may be null, in which case toString prints srcUser=null, because string
     * concatenation turns a null reference into "null".
     */
    public SrcUserBean srcUser;

    /**
     * Ascending by id. The ids are compared with Long.compare and only its sign is read. Example: ids
     * 10 and 7 give a positive result, so 10 sorts after 7.
     */
    @Override
    public int compareTo(ChatGroupMessage o) {
        return Long.compare(this.getId(), o.getId());
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getSrcId() {
        return srcId;
    }

    public SrcUserBean getSrcUser() {
        return srcUser;
    }

    public Object getTargetId() {
        return targetId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isGroupTalk() {
        return groupTalk;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupTalk(boolean groupTalk) {
        this.groupTalk = groupTalk;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcUser(SrcUserBean srcUser) {
        this.srcUser = srcUser;
    }

    public void setTargetId(Object targetId) {
        this.targetId = targetId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * Prints all nine message fields; the srcUser part expands into the nested SrcUserBean text.
     */
    @Override
    public String toString() {
        return "ChatGroupMessage{" +
                "id=" + id +
                ", srcId='" + srcId + '\'' +
                ", targetId=" + targetId +
                ", groupTalk=" + groupTalk +
                ", groupId=" + groupId +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", duration=" + duration +
                ", createdTime=" + createdTime +
                ", srcUser=" + srcUser +
                '}';
    }

    /**
     * Because this nested class is static, it can be created without a ChatGroupMessage instance.
     * It carries two separate identifiers, an int id and a String userId, which are set
     * independently, and nothing here keeps them in step.
     */
    public static class SrcUserBean {

        public int id;
        public String nickName;
        /**
         * sex is a plain int; setSex accepts any value without a range check.
         */
        public int sex;
        public String head;
        public String phone;
        /**
         * address, birthday, appId, createdTime, token and accId are all typed Object, so each
         * getter returns what was stored without conversion, and the caller must cast or check the
         * value before using it as a specific type.
         */
        public Object address;
        public Object birthday;
        public String userId;
        public Object appId;
        public Object createdTime;
        public Object token;
        public Object accId;

        public Object getAccId() {
            return accId;
        }

        public Object getAddress() {
            return address;
        }

        public Object getAppId() {
            return appId;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getCreatedTime() {
            return createdTime;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public Object getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccId(Object accId) {
            this.accId = accId;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setCreatedTime(Object createdTime) {
            this.createdTime = createdTime;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        /**
         * Lists all twelve fields in declaration order; the Object-typed fields print through
         * their own toString, or as null.
         */
        @Override
        public String toString() {
            return "SrcUserBean{" +
                    "id=" + id +
                    ", nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", head='" + head + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address=" + address +
                    ", birthday=" + birthday +
                    ", userId='" + userId + '\'' +
                    ", appId=" + appId +
                    ", createdTime=" + createdTime +
                    ", token=" + token +
                    ", accId=" + accId +
                    '}';
        }
    }
}
