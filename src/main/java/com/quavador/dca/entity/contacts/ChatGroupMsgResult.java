/*
 * Wraps a batch of group chat messages together with a total and a list of unread entries held as
 * strings; total is stored as given and is not derived from list.size().
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ChatGroupMsgResult {
    public int total;
    public List<String> unread;
    /**
     * The elements are Comparable by id, so this list can be sorted in place with Collections.sort
     * when the list is mutable.
     */
    public List<ChatGroupMessage> list;

    public List<ChatGroupMessage> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getUnread() {
        return unread;
    }

    public void setList(List<ChatGroupMessage> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnread(List<String> unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        return "ChatGroupMsgResult{" +
                "total=" + total +
                ", unread=" + unread +
                ", list=" + list +
                '}';
    }
}
