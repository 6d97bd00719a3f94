/*
 * Holds the descriptive record of one skill: text fields such as content, developer and change
 * log, several int fields, a long publish time, media strings and a list of utterances. It is a
 * flat holder with public fields and a getter and setter per field that only read or write it. Its
 * toString prints every field in declaration order. No field is checked, converted or defaulted
 * beyond Java's own defaults.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;
import java.util.List;

public class SmartHomeSkillDetail implements Serializable {


    public String changeLog;
    public String content;
    /**
     * Like the other int fields here, an unset value reads 0, so a missing value and a real 0 look
     * the same to callers.
     */
    public int createBy;
    public String developer;
    public String developerDesc;
    public int engineType;
    public String entryWord;
    public String icon;
    public String iconOssKey;
    /**
     * imgUrls and videoUrls are single strings, unlike utterances, and are kept exactly as set
     * with no parsing.
     */
    public String imgUrls;
    public int official;
    public int ownerId;
    public int ownerType;
    public int price;
    /**
     * publishTime is a long, so it holds values beyond the int range of the other numeric fields.
     * Its unit isn't fixed by this class, and it is stored as given.
     */
    public long publishTime;
    public int ready;
    public int revenueType;
    public String shortDesc;
    public int skillDirection;
    /**
     * skillId is a long here, while the other request and result classes in this package keep
     * skillId as a String, so moving between them needs a conversion. For example,
     * Long.parseLong("1024") gives 1024, and a non-numeric id throws NumberFormatException.
     */
    public long skillId;
    public String storeName;
    public String version;
    public String videoUrls;
    /**
     * The only collection field. The setter stores the caller's list reference and the getter
     * returns that same list, so changes made after setting are visible here.
     */
    public List<String> utterances;

    public String getChangeLog() {
        return changeLog;
    }

    public String getContent() {
        return content;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDeveloperDesc() {
        return developerDesc;
    }

    public int getEngineType() {
        return engineType;
    }

    public String getEntryWord() {
        return entryWord;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconOssKey() {
        return iconOssKey;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public int getOfficial() {
        return official;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public int getPrice() {
        return price;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getReady() {
        return ready;
    }

    public int getRevenueType() {
        return revenueType;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getSkillDirection() {
        return skillDirection;
    }

    public long getSkillId() {
        return skillId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<String> getUtterances() {
        return utterances;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrls() {
        return videoUrls;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDeveloperDesc(String developerDesc) {
        this.developerDesc = developerDesc;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setEntryWord(String entryWord) {
        this.entryWord = entryWord;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconOssKey(String iconOssKey) {
        this.iconOssKey = iconOssKey;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public void setRevenueType(int revenueType) {
        this.revenueType = revenueType;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setSkillDirection(int skillDirection) {
        this.skillDirection = skillDirection;
    }

    public void setSkillId(long skillId) {
        this.skillId = skillId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUtterances(List<String> utterances) {
        this.utterances = utterances;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, numbers print bare, and utterances prints
        // through the list's own toString. With only skillId 1024 and version "2" set, the text
        // shows skillId=1024, version='2' and utterances=null, with every other string showing
        // 'null' and every other number 0.
        return "SmartHomeSkillDetail{" +
                "changeLog='" + changeLog + '\'' +
                ", content='" + content + '\'' +
                ", createBy=" + createBy +
                ", developer='" + developer + '\'' +
                ", developerDesc='" + developerDesc + '\'' +
                ", engineType=" + engineType +
                ", entryWord='" + entryWord + '\'' +
                ", icon='" + icon + '\'' +
                ", iconOssKey='" + iconOssKey + '\'' +
                ", imgUrls='" + imgUrls + '\'' +
                ", official=" + official +
                ", ownerId=" + ownerId +
                ", ownerType=" + ownerType +
                ", price=" + price +
                ", publishTime=" + publishTime +
                ", ready=" + ready +
                ", revenueType=" + revenueType +
                ", shortDesc='" + shortDesc + '\'' +
                ", skillDirection=" + skillDirection +
                ", skillId=" + skillId +
                ", storeName='" + storeName + '\'' +
                ", version='" + version + '\'' +
                ", videoUrls='" + videoUrls + '\'' +
                ", utterances=" + utterances +
                '}';
    }
}
