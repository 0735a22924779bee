/*
 * One top-up row. The paid sum is a string, kept as sent, while the coins received are ints.
 */
package com.github.landerix.qianbao;

/**
 * Gson model of one row of the top-up record list.
 */
public class TopUpBean {
    private String moneyAmount;
    private String rechargePlatformName;
    /**
     * rechargeAmount and giveAmount are kept apart. There are only getters, so a row stays as
     * parsed.
     */
    private int rechargeAmount;
    private int giveAmount;
    private String createTime;

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public String getRechargePlatformName() {
        return rechargePlatformName;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public int getGiveAmount() {
        return giveAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
