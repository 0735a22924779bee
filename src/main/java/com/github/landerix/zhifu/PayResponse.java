/*
 * Collects what a finished store purchase returned, together with the order, book and coin
 * details. It is held until the server confirms the order, and toString gives a one-line form for
 * logs.
 */
package com.github.landerix.zhifu;

/**
 * The result of a store purchase, kept until the server has confirmed the order.
 */
public class PayResponse {
    public String orderId;
    public String productId;
    public double price;
    public String amount;
    public String token;
    public String tradeId;
    public String billingId;
    public String bookId;
    public String countryCode;
    public String virtual_currency_name;
    public int virtual_currency_value;

    public PayResponse() {
    }

    @Override
    public String toString() {
        // Writes every field into the string except token, which this method never includes.
        return "PayResponse{orderId='" + orderId + "', productId='" + productId + "', price=" + price
                + ", amount='" + amount + "', tradeId='" + tradeId + "', billingId='" + billingId
                + "', bookId='" + bookId + "', countryCode='" + countryCode
                + "', virtual_currency_name='" + virtual_currency_name
                + "', virtual_currency_value=" + virtual_currency_value + "}";
    }
}
