// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/** One page of the message list, newest first. */
public class MessageListBean {
    public List<MessageBean> datas = new ArrayList<>();

    public List<MessageBean> getDatas() {
        return datas;
    }
}
