/*
 * Driver profile, carried inside DriverBean. Most fields are plain strings. score is a boxed
 * Double, so a missing value stays null, while successNum defaults to 0. Income is read through
 * getIncomeStr, which supplies a fallback and is left out when the object is serialized.
 */
package com.qztaxi.taxicommon.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 司机信息。isfirst 为 "0" 时是首次登录（需要修改密码）。
 */
public class DriverInfo {

    private String id;
    private String name;
    private String mobile;
    private String plateNum;
    private String companyName;
    private String userPic;
    private String userToken;
    private String isfirst;
    private Double score;
    private String income;
    private int successNum;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPlateNum() { return plateNum; }
    public void setPlateNum(String plateNum) { this.plateNum = plateNum; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getUserPic() { return userPic; }
    public void setUserPic(String userPic) { this.userPic = userPic; }
    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
    public String getIsfirst() { return isfirst; }
    public void setIsfirst(String isfirst) { this.isfirst = isfirst; }
    public Double getScore() { return score; }
    public void setScore(Double score) { this.score = score; }
    public void setIncome(String income) { this.income = income; }
    public int getSuccessNum() { return successNum; }
    public void setSuccessNum(int successNum) { this.successNum = successNum; }

    /** 收入（没有时为 "0"） */
    @JSONField(serialize = false)
    public String getIncomeStr() {
        // Null and empty text both become "0"; any other text, even spaces, is returned unchanged.
        return income == null || income.length() == 0 ? "0" : income;
    }
}
