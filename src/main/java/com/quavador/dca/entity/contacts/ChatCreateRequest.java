/*
 * Holds a group name and a list of user ids for creating a chat. The setter stores the caller's
 * list reference, so later changes to that list show through getUserIds.
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ChatCreateRequest {

    public String groupName;
    public List<String> userIds;

    public String getGroupName() {
        return groupName;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
