/*
 * Tells whether a chapter must be paid for. downloadUrl only matters when needPay is false.
 */
package com.github.landerix.zhifu;

/**
 * Gson model of the check-chapter-need-pay answer; a free chapter comes with its download url.
 */
public class AutoPayResultBean {
    public boolean needPay;
    public String downloadUrl;
}
