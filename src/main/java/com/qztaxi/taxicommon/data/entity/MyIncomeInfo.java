/*
 * Income summary from the server, plus formatting helpers. The lists are created lazily and
 * stored, so their getters never return null and edits are kept. The sums are plain doubles shown
 * through money, which always gives two decimals and a dot whatever the device locale.
 * PaymentListEntity is one ledger row whose getters fill in defaults: zero money, empty type text,
 * and time and amount strings built from createdOn and money when the server sent none.
 */
package com.qztaxi.taxicommon.data.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.qztaxi.taxicommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的收入：收支明细、近五日收入、累计/本月收入、可提现金额。
 */
public class MyIncomeInfo {

    private List<PaymentListEntity> paymentList;
    private List<Double> fiveIncome;
    private double incomeSum;
    private double incomeMon;
    private double incomeExt;

    public List<PaymentListEntity> getPaymentList() {
        if (paymentList == null) paymentList = new ArrayList<>();
        return paymentList;
    }

    public void setPaymentList(List<PaymentListEntity> paymentList) { this.paymentList = paymentList; }

    /** 可修改的列表（调用方会原地反转） */
    public List<Double> getFiveIncome() {
        if (fiveIncome == null) fiveIncome = new ArrayList<>();
        return fiveIncome;
    }

    public void setFiveIncome(List<Double> fiveIncome) { this.fiveIncome = fiveIncome; }
    public void setIncomeSum(double incomeSum) { this.incomeSum = incomeSum; }
    public void setIncomeMon(double incomeMon) { this.incomeMon = incomeMon; }
    public double getIncomeExt() { return incomeExt; }
    public void setIncomeExt(double incomeExt) { this.incomeExt = incomeExt; }

    /**
     * serialize = false keeps these derived strings out of JSON output.
     */
    @JSONField(serialize = false)
    public String getIncomeSumStr() { return money(incomeSum); }

    @JSONField(serialize = false)
    public String getIncomeMonStr() { return money(incomeMon); }

    /** 可提现金额 */
    @JSONField(serialize = false)
    public String getIncomeExtStr() { return money(incomeExt); }

    static String money(double value) {
        // Locale.US forces a dot as the decimal separator: 1234.5 becomes "1234.50" and -3.456
        // becomes "-3.46", with no grouping.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 一条收支记录（也是支付推送 MsgBaseBean.payInfo）。money 为负是支出。
     */
    public static class PaymentListEntity {
        private String orderId;
        private Double money;
        private String typeStr;
        private String message;
        private Long createdOn;
        private String timeStr;
        private String moneyStr;

        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        /**
         * Null money reads as 0.0, so getMoneyStr can always format it.
         */
        public Double getMoney() { return money == null ? 0.0 : money; }
        public void setMoney(Double money) { this.money = money; }
        public String getTypeStr() { return typeStr == null ? "" : typeStr; }
        public void setTypeStr(String typeStr) { this.typeStr = typeStr; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public Long getCreatedOn() { return createdOn; }
        public void setCreatedOn(Long createdOn) { this.createdOn = createdOn; }

        /** 没有时用 createdOn 格式化 */
        public String getTimeStr() {
            if (timeStr != null) return timeStr;
            // Falls back to TimeUtils.format with createdOn, or an empty string when there is no
            // timestamp either.
            return createdOn == null ? "" : TimeUtils.format(createdOn, 1);
        }

        public void setTimeStr(String timeStr) { this.timeStr = timeStr; }

        /** 金额文字，一定能当作数字解析；没有时用 money 格式化 */
        public String getMoneyStr() {
            if (moneyStr != null) {
                try {
                    // The parse only checks the text and its result is not used. "12.5" is
                    // returned as sent, while "abc" falls through to formatting money, so with
                    // money 8 the result is "8.00".
                    Float.parseFloat(moneyStr);
                    return moneyStr;
                } catch (NumberFormatException e) {
                    // 用 money
                }
            }
            // This calls the outer static money method, not the field of the same name, so the
            // result always has two decimals.
            return money(getMoney());
        }

        public void setMoneyStr(String moneyStr) { this.moneyStr = moneyStr; }
    }
}
