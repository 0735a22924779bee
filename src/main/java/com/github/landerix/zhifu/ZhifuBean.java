/*
 * One top-up offer in the shop list. platformProductId names the store product whose localised
 * price goes into productPrice; favourablePercent, is_hot and checked come with the offer.
 */
package com.github.landerix.zhifu;

/**
 * Gson model of a top-up offer: coins (rechargeFace) plus bonus (rechargeGive) for rechargeMoney.
 */
public class ZhifuBean {
    public int id;
    public double rechargeMoney;
    public int rechargeFace;
    public int rechargeGive;
    public String platformProductId;
    // The store's localised price, filled in by the app when known.
    public String productPrice;
    public double favourablePercent;
    public boolean is_hot;
    public boolean checked;
}
