/*
 * A store order not yet credited. It holds the order numbers, purchase token, currency and
 * product, plus where the top-up began (source, module, book position), for sending back when the
 * order is repaired.
 */
package com.github.landerix.zhifu;

/**
 * Gson model of a store order the server has not credited yet, with what the repair call sends.
 */
public class PendingOrderBean {
    public String order;
    public String outTradeNo;
    public String purchaseToken;
    public String currencyCode;
    public String productId;
    public String itemId;
    public String topUpSource;
    public String bookModule;
    public String bookModuleId;
    public int bookPosition;
    public String source;
}
