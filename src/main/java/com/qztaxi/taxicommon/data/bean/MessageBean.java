/*
 * Response wrapper for one page of messages: the items plus a count from the server.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的一页
 */
public class MessageBean extends RequestBean {

    private MessageWrap data;

    public MessageWrap getData() { return data; }
    public void setData(MessageWrap data) { this.data = data; }

    public static class MessageWrap {
        private List<MessageInfo> list;
        private int count;

        public List<MessageInfo> getList() {
            // Creates and stores an empty list on the first read when none was set, so callers
            // always get the same non-null list and their additions are kept.
            if (list == null) list = new ArrayList<>();
            return list;
        }

        public void setList(List<MessageInfo> list) { this.list = list; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}
