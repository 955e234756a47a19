/*
 * Holds one order as parsed from JSON and derives display values from it: addresses with
 * empty-string fallbacks, a numeric status, the order kind, spoken report text, formatted times,
 * distance text and map coordinates. Every derived getter tolerates null fields, so a partly
 * filled order still yields empty strings, 0 or null rather than throwing. Times are epoch
 * milliseconds, and the departure time falls back to the creation time wherever a time is shown.
 */
package com.qztaxi.taxicommon.data.entity;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.mapapi.model.LatLng;
import com.qztaxi.taxicommon.R;
import com.qztaxi.taxicommon.data.bean.AddressBean;
import com.qztaxi.taxicommon.utils.TimeUtils;

import java.io.Serializable;

/**
 * 订单。status: "1" 等待司机接单, "2" 司机前往上车点, "3" 到达上车点, "4" 乘客已上车, "5" 结束,
 * "6" 取消, "7" 关闭。orderType: "1" 实时单, "2" 预约单。
 * 计算出来的 getter 都不参与序列化，序列化后可以再解析回来。
 */
public class OrderInfo implements Serializable {

    private String id;
    private String status;
    private String orderType;
    private AddressBean.AddressData origin;
    private AddressBean.AddressData dest;
    /**
     * Epoch milliseconds, as passed to TimeUtils.format and compared with System.currentTimeMillis
     * in getCountdown; null when the order has no set departure.
     */
    private Long departTime;
    private String passPhone;
    /**
     * May be null; getIntSurcharge turns that into 0.
     */
    private Integer surcharge;
    /**
     * Metres: getStrDistance shows values under 1000 as metres and divides by 1000 for kilometres.
     */
    private Integer distance;
    private Long createdOn;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public AddressBean.AddressData getOrigin() { return origin; }
    public void setOrigin(AddressBean.AddressData origin) { this.origin = origin; }
    public AddressBean.AddressData getDest() { return dest; }
    public void setDest(AddressBean.AddressData dest) { this.dest = dest; }
    public Long getDepartTime() { return departTime; }
    public void setDepartTime(Long departTime) { this.departTime = departTime; }
    public String getPassPhone() { return passPhone; }
    public void setPassPhone(String passPhone) { this.passPhone = passPhone; }
    public Integer getSurcharge() { return surcharge; }
    public void setSurcharge(Integer surcharge) { this.surcharge = surcharge; }
    public Integer getDistance() { return distance; }
    public void setDistance(Integer distance) { this.distance = distance; }
    public Long getCreatedOn() { return createdOn; }
    public void setCreatedOn(Long createdOn) { this.createdOn = createdOn; }

    ////////////////////////// 计算值 //////////////////////////

    @JSONField(serialize = false)
    public String getStartAddr() {
        return origin == null || origin.getAddress() == null ? "" : origin.getAddress();
    }

    @JSONField(serialize = false)
    public String getEndAddr() {
        return dest == null || dest.getAddress() == null ? "" : dest.getAddress();
    }

    @JSONField(serialize = false)
    public int getIntStatus() {
        try {
            // A null status throws inside trim and a non-numeric one fails to parse; both land in
            // the catch and give 0, which matches no status, so isWaiting and isCancel are false.
            return Integer.parseInt(status.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 实时单 */
    @JSONField(serialize = false)
    public boolean isImme() {
        // Anything other than exactly "2", including a null or unknown orderType, counts as
        // real-time.
        return !isAppoint();
    }

    /** 预约单 */
    @JSONField(serialize = false)
    public boolean isAppoint() {
        return "2".equals(orderType);
    }

    /** 还在等待司机接单（可以抢） */
    @JSONField(serialize = false)
    public boolean isWaiting() {
        return getIntStatus() == 1;
    }

    @JSONField(serialize = false)
    public boolean isCancel() {
        return getIntStatus() == 6;
    }

    /** 新订单的播报文字 */
    @JSONField(serialize = false)
    public String getLocalReport() {
        // Example: an appointment from A to B gives "预约单，<time>出发，从A到B"; a real-time order, or an
        // appointment without departTime, skips the time part.
        StringBuilder sb = new StringBuilder(isAppoint() ? "预约单，" : "实时单，");
        if (isAppoint() && departTime != null)
            sb.append(TimeUtils.format(departTime, 0)).append("出发，");
        sb.append("从").append(getStartAddr()).append("到").append(getEndAddr());
        return sb.toString();
    }

    /** 抢单成功的播报文字 */
    public String getSuccessReport(Context context) {
        if (isImme())
            return context.getString(R.string.common_grab_success_imme, getStartAddr());
        // Appointment orders report the departure time in style 0, or the creation time when no
        // departure is set.
        return context.getString(R.string.common_grab_success_pre, getStrTime(0));
    }

    /** 出发时间（没有时用下单时间），格式见 TimeUtils.format */
    public String getStrTime(int style) {
        // Prefers the departure time and falls back to the creation time; with neither the result
        // is an empty string.
        Long time = departTime != null ? departTime : createdOn;
        return time == null ? "" : TimeUtils.format(time, style);
    }

    /** 出发时间提前 min 分钟 */
    public String getStrPreTime(int min) {
        Long time = departTime != null ? departTime : createdOn;
        // Example: min 15 subtracts 900000 ms. min is widened to long by the 60000L factor, so the
        // product cannot overflow int.
        return time == null ? "" : TimeUtils.format(time - min * 60000L, 0);
    }

    /** 距离：不足1公里显示米，没有时为空字符串 */
    @JSONField(serialize = false)
    public String getStrDistance() {
        if (distance == null) return "";
        if (distance < 1000) return distance + "米";
        // Example: 1234 gives "1.2公里" with one decimal, and 999 gives "999米". Locale.CHINA fixes
        // the decimal point whatever the device locale.
        return String.format(java.util.Locale.CHINA, "%.1f公里", distance / 1000.0);
    }

    @JSONField(serialize = false)
    public int getIntSurcharge() {
        return surcharge == null ? 0 : surcharge;
    }

    /** 距出发还有多少毫秒（没有出发时间为0） */
    @JSONField(serialize = false)
    public long getCountdown() {
        // Negative once the departure time has passed; 0 both when there is no departure time and
        // at the exact moment of departure.
        return departTime == null ? 0 : departTime - System.currentTimeMillis();
    }

    @JSONField(serialize = false)
    public LatLng getOriginLL() {
        return toLatLng(origin);
    }

    @JSONField(serialize = false)
    public LatLng getDestLL() {
        return toLatLng(dest);
    }

    private static LatLng toLatLng(AddressBean.AddressData data) {
        // Returns null when either coordinate is missing, so callers must check before placing the
        // point on a map.
        if (data == null || data.getLat() == null || data.getLng() == null) return null;
        return new LatLng(data.getLat(), data.getLng());
    }
}
