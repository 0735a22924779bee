/*
 * Bulk-purchase menu of a book. It holds the coin and bonus balance and a list of options, each
 * with its chapters, present and original price, discount, a shortfall flag and a top-up to
 * suggest.
 */
package com.github.landerix.zhifu;

import java.util.List;

/**
 * Gson model of the bulk-purchase options of a book from a chapter on, with the reader's balance.
 */
public class PurchaseInfoBean {
    public int accountConins;
    public int accountBonus;
    public List<ChapterShowsBean> chapterShows;

    /**
     * One option: the next chapterNum chapters (99999999 for all) for presentPrice coins.
     */
    public static class ChapterShowsBean {
        public int id;
        public int isShow;
        /**
         * A chapterNum of 99999999 stands for all remaining chapters. Treat it as a marker, not as
         * a real count in sums or loops.
         */
        public int chapterNum;
        public List<Integer> chapterIndexes;
        public int presentPrice;
        public int originalPrice;
        // Fraction off, e.g. 0.2 for 20%; 0 without a discount.
        public double discount;
        // Non-zero when the balance does not cover the option.
        public int notEnough;
        public RecommendBean recommendBean;
    }

    /**
     * The top-up offered when the balance is short.
     */
    public static class RecommendBean {
        public int rechargeId;
    }
}
