/*
 * Eager singleton. startPay logs the order id and price, then calls the listener's onFail with
 * ERROR_UNAVAILABLE on the caller's thread and does nothing else with the request.
 */
package pay.google;

import com.github.landerix.zhifu.PayRequest;

import app.pay.PayHelper;
import log.Logger;

/**
 * PayPal payments of the recharge screen. This build has no PayPal client, so a PayPal payment
 * cannot be made here: it fails at once (nothing is charged, no order is reported as paid).
 */
public class PayPalManager {

    /** Error code of a payment that could not be started. */
    public static final int ERROR_UNAVAILABLE = 100011;

    private static final PayPalManager INSTANCE = new PayPalManager();

    public static PayPalManager getInstance() {
        return INSTANCE;
    }

    private PayPalManager() {
    }

    public void startPay(String price, PayRequest request, PayHelper.PayResultListener listener) {
        // request may be null; the log then shows a null orderId instead of throwing.
        Logger.log("PayPal", "startPay-->orderId: " + (request == null ? null : request.orderId) + ", price: " + price
                + "-->PayPal is not available");
        // With no listener, the failure is only logged.
        if (listener != null) {
            listener.onFail(ERROR_UNAVAILABLE, "PayPal is not available");
        }
    }
}
