package com.github.landerix.zhifu;

/**
 * Gson model of the answer to a recharge check or repair. Callers only test it for null.
 */
public class RechargeQueryBean {
}
