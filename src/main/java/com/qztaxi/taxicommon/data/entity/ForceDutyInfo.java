/*
 * Plain holder for a duty notice: the driver name, plate number and message text, all kept as
 * strings with no parsing or defaults.
 */
package com.qztaxi.taxicommon.data.entity;

/**
 * 强制上班 / 下班通知：提示文字里包含司机姓名和车牌号。
 */
public class ForceDutyInfo {

    private String name;
    private String plateNum;
    private String message;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPlateNum() { return plateNum; }
    public void setPlateNum(String plateNum) { this.plateNum = plateNum; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
