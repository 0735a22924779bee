/*
 * Immutable product id and amount pair. There are no getters, so only a serialiser that reads
 * fields by reflection can emit them.
 */
package com.github.landerix.zhifu;

/**
 * A purchased product as the purchase analytics event lists it, serialised to JSON.
 */
public class PurchaseAnalyticsBean {
    private final String productId;
    private final String amount;

    public PurchaseAnalyticsBean(String productId, String amount) {
        this.productId = productId;
        this.amount = amount;
    }
}
