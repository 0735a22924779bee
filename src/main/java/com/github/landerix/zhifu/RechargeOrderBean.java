/*
 * A created top-up order: orderNo names it, and approvalUrl, callbackUrl and repairUrl carry the
 * web steps. The three primary amounts come as strings, not numbers.
 */
package com.github.landerix.zhifu;

/**
 * Gson model of a created top-up order. Web payments continue at approvalUrl; the primary
 * amounts are the balance before the top-up.
 */
public class RechargeOrderBean {
    public String orderNo;
    public String approvalUrl;
    public String callbackUrl;
    public String repairUrl;
    public String primaryAmount;
    public String primaryGiveAmount;
    public String primaryActivityAmount;
}
