/*
 * The sign tells income from spending: a bonusAmount of -30 means 30 spent.
 */
package com.github.landerix.qianbao;

/**
 * Gson model of one row of the bonus record list: bonus received (positive) or spent (negative).
 */
public class BonusBean {
    public int bonusAmount;
    public int bonus_type;
    public String source;
    public String createTime;
}
