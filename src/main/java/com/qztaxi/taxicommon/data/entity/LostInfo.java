/*
 * Lost-item notice with an int id, the message text, and a boxed createdOn timestamp that stays
 * null when absent. HomeMsgInfo reads createdOn to order its entries.
 */
package com.qztaxi.taxicommon.data.entity;

/**
 * 乘客遗失物品通知
 */
public class LostInfo {

    private int id;
    private String message;
    private Long createdOn;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Long getCreatedOn() { return createdOn; }
    public void setCreatedOn(Long createdOn) { this.createdOn = createdOn; }
}
