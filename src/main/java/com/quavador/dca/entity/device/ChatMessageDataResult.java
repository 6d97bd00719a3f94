/*
 * Carries one page of ChatMessageDataBean items along with the page, count, total_count and
 * total_page numbers. Each number is stored as given, and none is derived from data or from the
 * others.
 */
package com.quavador.dca.entity.device;

import java.util.List;

public class ChatMessageDataResult {

    public int page;
    public int count;
    /**
     * The getters keep the underscore, as getTotal_count and getTotal_page, so bean-based tools
     * see the properties as total_count and total_page.
     */
    public int total_count;
    public int total_page;
    public List<ChatMessageDataBean> data;

    public int getCount() {
        return count;
    }

    public List<ChatMessageDataBean> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ChatMessageDataBean> data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public String toString() {
        return "ChatMessageDataResult{" +
                "page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", data=" + data +
                '}';
    }
}
