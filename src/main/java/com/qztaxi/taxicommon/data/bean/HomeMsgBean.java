/*
 * Response wrapper for the home screen. Its data holds the last driving record as a JSON string
 * and several lists of per-message JSON strings, which callers parse themselves, for example
 * through the HomeMsgInfo constructor. The list getters never return null, so callers can loop
 * over them without checks.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息：上次出车记录，以及各类消息（每条是一个 JSON 字符串）
 */
public class HomeMsgBean extends RequestBean {

    private HomeMsgList data;

    public HomeMsgList getData() { return data; }
    public void setData(HomeMsgList data) { this.data = data; }

    public static class HomeMsgList {
        /** JSON {orderCount, orderIncome, startTime, endTime} */
        private String lastDrivingRecord;
        private List<String> newOrderList;
        private List<String> appointmentList;
        private List<String> payMsgList;
        private List<String> lostArticleList;
        private List<String> sysMsgList;

        public String getLastDrivingRecord() { return lastDrivingRecord; }
        public void setLastDrivingRecord(String lastDrivingRecord) { this.lastDrivingRecord = lastDrivingRecord; }
        public List<String> getNewOrderList() { return nonNull(newOrderList); }
        public void setNewOrderList(List<String> newOrderList) { this.newOrderList = newOrderList; }
        public List<String> getAppointmentList() { return nonNull(appointmentList); }
        public void setAppointmentList(List<String> appointmentList) { this.appointmentList = appointmentList; }
        public List<String> getPayMsgList() { return nonNull(payMsgList); }
        public void setPayMsgList(List<String> payMsgList) { this.payMsgList = payMsgList; }
        public List<String> getLostArticleList() { return nonNull(lostArticleList); }
        public void setLostArticleList(List<String> lostArticleList) { this.lostArticleList = lostArticleList; }
        public List<String> getSysMsgList() { return nonNull(sysMsgList); }
        public void setSysMsgList(List<String> sysMsgList) { this.sysMsgList = sysMsgList; }

        /**
         * A missing list returns a new empty list that is not stored, so adding to it leaves the
         * bean unchanged. A list that is present is returned as is, so edits to it change the
         * bean.
         */
        private static List<String> nonNull(List<String> list) {
            return list == null ? new ArrayList<String>() : list;
        }
    }
}
