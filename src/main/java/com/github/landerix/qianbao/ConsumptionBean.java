package com.github.landerix.qianbao;

/**
 * Gson model of one row of the consumption record list. No caller in the app reads its fields.
 */
public class ConsumptionBean {
}
