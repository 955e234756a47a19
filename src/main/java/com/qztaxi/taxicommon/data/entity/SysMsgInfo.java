/*
 * Holds one system notice: its message text, an optional link url and a creation time, all set
 * through setters with no validation.
 */
package com.qztaxi.taxicommon.data.entity;

/**
 * 系统通知
 */
public class SysMsgInfo {

    private String message;
    private String url;
    private Long createdOn;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Long getCreatedOn() { return createdOn; }
    public void setCreatedOn(Long createdOn) { this.createdOn = createdOn; }
}
