package com.github.landerix.qianbao;

/**
 * Gson model of one row of the bonus record list. No caller in the app reads its fields.
 */
public class BonusBean {
}
