/*
 * Turns one JSON string from the home message lists into a typed entry. The constructor stores the
 * raw text, parses it into the field that matches its type, and works out createTime for sorting.
 * Types with no parsing case keep only the raw data. getOrderId then reads whichever order-bearing
 * field was filled.
 */
package com.qztaxi.taxicommon.data.entity;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.util.LogUtil;

/**
 * 首页列表的一条消息。type: 1 新订单, 2 预约提醒, 3 支付, 4 失物, 5 系统消息, 6 抢单成功, 7 抢单失败。
 * data 是原始 JSON（或提示文字）；createTime 用于排序，不为 null。
 */
public class HomeMsgInfo {

    private int type;
    private String data;

    public Long createTime;
    public OrderInfo orderInfo;
    public MyIncomeInfo.PaymentListEntity payMsgInfo;
    public LostInfo lostInfo;
    public SysMsgInfo sysMsgInfo;

    /**
     * createTime stays null here until the caller sets it; only the two-argument constructor
     * always assigns it.
     */
    public HomeMsgInfo() {
    }

    /**
     * 把首页接口返回的一条 JSON 解析到 type 对应的字段里
     */
    public HomeMsgInfo(int type, String json) {
        this.type = type;
        this.data = json;
        Long time = null;
        try {
            switch (type) {
                case 1:
                case 2:
                    orderInfo = JSON.parseObject(json, OrderInfo.class);
                    // Orders use their creation time, falling back to the departure time when the
                    // creation time is missing.
                    if (orderInfo != null)
                        time = orderInfo.getCreatedOn() != null ? orderInfo.getCreatedOn() : orderInfo.getDepartTime();
                    break;
                case 3:
                    payMsgInfo = JSON.parseObject(json, MyIncomeInfo.PaymentListEntity.class);
                    if (payMsgInfo != null) time = payMsgInfo.getCreatedOn();
                    break;
                case 4:
                    lostInfo = JSON.parseObject(json, LostInfo.class);
                    if (lostInfo != null) time = lostInfo.getCreatedOn();
                    break;
                case 5:
                    sysMsgInfo = JSON.parseObject(json, SysMsgInfo.class);
                    if (sysMsgInfo != null) time = sysMsgInfo.getCreatedOn();
                    break;
            }
        } catch (Exception e) {
            // A parse error is logged and leaves that type's field null and the time unset.
            LogUtil.error("HomeMsgInfo --- 解析失败: " + json);
        }
        // 列表绑定时直接读取这些字段，解析失败时给空对象
        if (type == 3 && payMsgInfo == null) payMsgInfo = new MyIncomeInfo.PaymentListEntity();
        if (type == 4 && lostInfo == null) lostInfo = new LostInfo();
        if (type == 5 && sysMsgInfo == null) sysMsgInfo = new SysMsgInfo();
        // A missing time becomes 0, the smallest possible value in a time sort.
        createTime = time == null ? 0L : time;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    /** 订单消息的订单号（支付消息取其 orderId），没有时为 null */
    public String getOrderId() {
        // orderInfo is checked before payMsgInfo. The constructor fills at most one of them, but
        // both can be set directly.
        if (orderInfo != null) return orderInfo.getId();
        if (payMsgInfo != null) return payMsgInfo.getOrderId();
        return null;
    }
}
