/*
 * Fields parsed from a push notification's extra JSON, with helpers that test for a new order and
 * read the lost-article id as an int.
 */
package com.qztaxi.taxicommon.data.bean;

/**
 * 推送通知的附加内容（EXTRA_EXTRA 的 JSON）。task "1" 是新订单。
 */
public class JPushMsgBean {

    private String task;
    private String orderId;
    private String lostArticleId;

    public String getTask() { return task; }
    public void setTask(String task) { this.task = task; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setLostArticleId(String lostArticleId) { this.lostArticleId = lostArticleId; }

    /** 失物 id，没有或不是数字时为 0 */
    public int getIntLostArticleId() {
        // Null and non-numeric ids both end in the catch: " 12 " gives 12, while "abc" or a
        // missing id gives 0.
        try {
            return Integer.parseInt(lostArticleId.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isNewOrder() {
        return "1".equals(task);
    }

    @Override
    public String toString() {
        return "JPushMsgBean{task=" + task + ", orderId=" + orderId + ", lostArticleId=" + lostArticleId + "}";
    }
}
