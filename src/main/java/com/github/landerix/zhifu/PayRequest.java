/*
 * Input for starting a store purchase: the product, the server order and book, and the coin name
 * and count credited.
 */
package com.github.landerix.zhifu;

/**
 * A store purchase to start: the product, the server order it pays and the coins it buys.
 */
public class PayRequest {
    public String orderId;
    public String productId;
    public String bookId;
    public String virtual_currency_name;
    public int virtual_currency_value;

    public PayRequest() {
    }
}
