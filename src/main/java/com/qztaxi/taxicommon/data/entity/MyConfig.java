/*
 * Server config holder. open is an int flag that defaults to 0 when absent; host and title are
 * strings that stay null if missing.
 */
package com.qztaxi.taxicommon.data.entity;

/**
 * 服务器下发的配置：open 为 1 时打开分享，host 为分享页地址，title 为其标题。
 */
public class MyConfig {

    private int open;
    private String host;
    private String title;

    public int getOpen() { return open; }
    public void setOpen(int open) { this.open = open; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
