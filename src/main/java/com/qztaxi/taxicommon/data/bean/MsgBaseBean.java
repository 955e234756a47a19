/*
 * One message from the push channel. type and data arrive as strings, and report holds text to be
 * spoken. The public fields are not filled by this class. They hold whichever parsed object
 * matches the type, so readers should check the field that belongs to that type.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qztaxi.taxicommon.data.entity.ForceDutyInfo;
import com.qztaxi.taxicommon.data.entity.LostInfo;
import com.qztaxi.taxicommon.data.entity.MyIncomeInfo;
import com.qztaxi.taxicommon.data.entity.OrderClosedInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

/**
 * 推送通道（SocketManager）的一条消息。type: 1 新订单, 2 取消, 5 支付, 6 失物, 7 系统通知,
 * 8 预约快开始, 9 强制下班, 10 接近预约时间, 12 订单关闭。report 是要播报的文字。
 */
public class MsgBaseBean {

    private String type;
    private String data;
    private String report;

    public OrderInfo orderInfo;
    public ForceDutyInfo dutyInfo;
    public OrderClosedInfo closedInfo;
    public MyIncomeInfo.PaymentListEntity payInfo;
    public LostInfo lostInfo;
    public String message;
    public String url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getReport() { return report; }
    public void setReport(String report) { this.report = report; }
}
