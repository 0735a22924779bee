/*
 * Carries everything needed either to show a chapter or to ask for payment, filled by Gson from
 * one response. Price and balance fields are plain ints. The offers in rechargeRules and the
 * platforms in payList come as lists, with defaultRecharge a single platform of the same model.
 */
package com.github.landerix.model;

import com.github.landerix.qianbao.RechargePlatformBean;

import java.util.List;

/**
 * Gson model of a chapter's intro: its text when free, or its price, the reader's balance, the
 * purchase rule and the top-up offers when it has to be paid for.
 */
public class ChapterIntroBean {
    public String cid;
    public String title;
    public String content;
    /**
     * needPay is a boolean while csNeedPay is an int flag. They come as separate keys, and neither
     * is derived from the other here.
     */
    public boolean needPay;
    public int csNeedPay;
    public int price;
    public int originalPrice;
    public int conins;
    public int bonus;
    public boolean notEnough;
    public int isPaying;
    public PurchaseRuleBean purchaseRule;
    public List<RechargeRulesBean> rechargeRules;
    public RechargePlatformBean defaultRecharge;
    public List<RechargePlatformBean> payList;

    /**
     * Only the rule's id is kept.
     */
    public static class PurchaseRuleBean {
        public int id;
    }

    /**
     * A top-up offer: coins (rechargeFace) plus bonus (rechargeGive) for rechargeMoney.
     */
    public static class RechargeRulesBean {
        public int id;
        public int recharge_platform;
        /**
         * Money is a double and coins are ints: an offer with rechargeFace 100 and rechargeGive 20
         * grants 100 coins plus 20 bonus.
         */
        public double rechargeMoney;
        public int rechargeFace;
        public int rechargeGive;
        public String platformProductId;
        // The store's localised price, filled in by the app when known.
        public String productPrice;
        public double favourable_percent;
        public boolean is_hot;
        public boolean checked;
    }
}
