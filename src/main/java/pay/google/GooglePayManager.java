package pay.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.ClickUtils;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PayRequest;
import com.github.landerix.zhifu.PayResponse;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.legislationSettlement.Educate;

import app.analytics.RechargeRetry;
import app.pay.PayHelper;
import app.reader.ActivityFilter;
import com.baidu.baselibrary.util.HashUtils;
import event.RechargeEvent;
import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付，单例模式管理
 */
public class GooglePayManager {
    private static final GooglePayManager instance = new GooglePayManager();
    private com.android.billingclient.api.BillingClient billingClient;
    private PayHelper.ProductListener skuListener;
    private PayHelper.PayResultListener payListener;

    /**
     * Text of the last setup or disconnect result, built in startConnection. startPay2 appends it
     * to its "connect fail" error.
     */
    String connectionStatus = "";

    /**
     * Chooses the API for every query: true uses ProductDetails/QueryPurchasesParams, false uses
     * SkuDetails and the string-typed queryPurchasesAsync. It is set only after a successful setup
     * while disconnectCount is below 4, so before that it stays false.
     */
    private boolean subscriptionsSupported = false;
    /**
     * The purchase most recently launched, built by the pay-detail callbacks. rechargeCallback
     * fills in its store IDs, and cancel and failure notices are sent only while it is non-null.
     * The shown code never sets it back to null.
     */
    private PayResponse currentResponse;
    /**
     * Cleared at the start of every connection attempt and set only when setup returns code 0.
     * startPay2, queryPurchases2 and checkUnconsumedProducts do nothing useful while it is false.
     */
    private boolean connected = false;
    /**
     * Counts disconnects up to 4 and is never reset in the shown code. Reaching 4 sends one "can
     * not connect Google" error, and from then on a successful setup no longer runs the feature
     * check or the purchase sweep.
     */
    private int disconnectCount = 0;

    /**
     * Time of the last scheduled reconnect. It limits reconnect posts to one every 2000 ms.
     */
    private long lastDisconnectTime = 0L;
    private final Map orderMap = new HashMap();
    /**
     * Uses the calling thread's looper when it has one, otherwise the main looper, so
     * reconnectTask runs on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // Reconnects only if the client exists and reports connection state 0 at run time, so
            // a client that connected in the meantime is left alone.
            if (billingClient != null && billingClient.getConnectionState() == 0) {
                startConnection();
            }
        }
    };

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Must run before any other public method, because they all use billingClient without
        // creating it. Every purchase update from the store is routed to onPurchasesUpdated.
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(context).setListener((billingResult, list) -> onPurchasesUpdated(billingResult, list)).enablePendingPurchases().build();
        startConnection();
    }

    /**
     * Looks up the store price of one product and reports it to skuListener through
     * onProductDetailsQueried or onSkuDetailsQueried. Unlike the other queries, it does not check
     * the connected flag first.
     */
    public void querySkuDetails(final String productId) {
        if (this.subscriptionsSupported) {
            ArrayList productList = new ArrayList();
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), (f, detailsList) -> onProductDetailsQueried(productId, f, detailsList));
        } else {
            // On the SkuDetails path, the literal "gas" is requested next to the product. Only the
            // first returned entry is read later.
            List list = new ArrayList();
            list.add(productId);
            list.add("gas");
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(list).setType("inapp");
            billingClient.querySkuDetailsAsync(builder.build(), (f, detailsList) -> onSkuDetailsQueried(productId, f, detailsList));
        }
    }

    public void queryPurchases2() {
        // Does nothing (apart from logging) until setup has succeeded. Both branches end in
        // consumeUnconsumed for each owned in-app purchase.
        if (!connected || billingClient == null) {
            Logger.log("GooglePay", "queryPurchases-->isConnect" + connected);
            return;
        }
        if (this.subscriptionsSupported) {
            com.android.billingclient.api.QueryPurchasesParams queryParams = com.android.billingclient.api.QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            billingClient.queryPurchasesAsync(queryParams, (f, list) -> onInappPurchaseQuery(f, list));
        } else {
            billingClient.queryPurchasesAsync("inapp", (f, list) -> onInappPurchaseQueryAlt(f, list));
        }
    }

    /** Restores paid purchases that were not delivered: consumes them and repairs their orders. */
    public void restorePurchases() {
        queryPurchases2();
    }

    /**
     * Starts a purchase: loads the product details, then launches the billing flow in
     * onProductDetailsForPay or onSkuDetailsForPay. The listener is stored before the connection
     * check so that even the "connect fail" error (100011) reaches this caller. The result arrives
     * later in onPurchasesUpdated.
     */
    public void startPay2(final Activity activity, final PayRequest request, final double price, PayHelper.PayResultListener listener) {
        this.payListener = listener;
        if (!connected) {
            Logger.log("GooglePay", "startPay()--> connect fail.");
            notifyError(100011, "connect fail: " + connectionStatus);
            return;
        }
        if (this.subscriptionsSupported) {
            ArrayList productList = new ArrayList();
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(request.productId).setProductType("inapp").build());
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), (f, detailsList) -> onProductDetailsForPay(request, price, activity, f, detailsList));
        } else {
            List list = new ArrayList();
            list.add(request.productId);
            list.add("gas");
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(list).setType("inapp");
            billingClient.querySkuDetailsAsync(builder.build(), (f, detailsList) -> onSkuDetailsForPay(request, price, activity, f, detailsList));
        }
    }

    /**
     * Reports to the callback whether any in-app purchases are still owned, then consumes them.
     * When not connected it returns without ever calling the callback.
     */
    public void checkUnconsumedProducts(final UnconsumedCallback callback) {
        if (!this.connected) {
            Logger.log("GooglePay", "checkHaveUnConsumeProduct-->isConnect: false");
            return;
        }
        if (this.subscriptionsSupported) {
            com.android.billingclient.api.QueryPurchasesParams queryParams = com.android.billingclient.api.QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            billingClient.queryPurchasesAsync(queryParams, (f, list) -> onUnconsumedPurchasesResult(callback, f, list));
        } else {
            billingClient.queryPurchasesAsync("inapp", (f, list) -> onUnconsumedPurchasesResultAsync(callback, f, list));
        }
    }

    public void setSkuListener(PayHelper.ProductListener listener) {
        this.skuListener = listener;
    }

    private void startConnection() {
        // Cleared first, so purchase calls made while the connection is pending fail fast instead
        // of using a client that is not ready.
        this.connected = false;
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult f) {
                GooglePayManager manager = GooglePayManager.this;
                StringBuilder sb = new StringBuilder();
                sb.append("startConnection-->onBillingSetupFinished,  mConnectDisconnectedCount: ");
                sb.append(manager.disconnectCount);
                sb.append("billingResult: ");
                sb.append(f);
                Logger.log("GooglePay", sb.toString());
                // For example, code 0 with an empty message is stored as " finished: 0 msg: ".
                manager.connectionStatus = " finished: " + f.getResponseCode() + " msg: " + f.getDebugMessage();
                if (f.getResponseCode() == 0) {
                    manager.connected = true;
                    // The feature check, the products-loaded notice and the purchase sweep run
                    // only while fewer than 4 disconnects have been counted.
                    if (manager.disconnectCount < 4) {
                        boolean z = false;
                        BillingResult result = manager.billingClient.isFeatureSupported("fff");
                        if (result.getResponseCode() == 0) {
                            z = true;
                        }
                        manager.subscriptionsSupported = z;
                        // Despite its name, this notifies skuListener that products can now be
                        // queried.
                        manager.notifyPayListenerDone();
                        // Each successful connection sweeps owned purchases, so ones left
                        // unconsumed earlier get consumed and reported.
                        manager.queryPurchases2();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                GooglePayManager manager = GooglePayManager.this;
                manager.connectionStatus = " onBillingServiceDisconnected: ";
                Logger.log("GooglePay", "startConnection-->onBillingServiceDisconnected, mConnectDisconnectedCount:" + manager.disconnectCount);
                // Throttles reconnects. Since lastDisconnectTime starts at 0, the first disconnect
                // always schedules a retry 1000 ms later. A second disconnect 1500 ms after that
                // is skipped because 1500 is not above 2000.
                if (System.currentTimeMillis() - manager.lastDisconnectTime > 2000L) {
                    manager.lastDisconnectTime = System.currentTimeMillis();
                    manager.handler.postDelayed(manager.reconnectTask, 1000L);
                }
                // Counts up to 4 and stops. The failure error fires only on the change from 3 to
                // 4, so it is sent at most once.
                int count = manager.disconnectCount;
                if (count < 4) {
                    manager.disconnectCount = count + 1;
                    if (manager.disconnectCount == 4) {
                        manager.notifyError(100011, "can not connect Google");
                    }
                }
            }
        });
    }

    /**
     * Called by RechargeCallback when the server report fails with a retryable error. It stores
     * the order for later and hands it to RechargeRetry. The optional tracking strings are turned
     * from null into "", but IDs, token and sign are stored as given.
     */
    final void saveRechargeFailOrder(String orderNo, String tradeId, String token, String amount, String countryCode, String billingId, String productId, String sign, String reason, String itemId, String topUpSource, String bookModule, String bookModuleId, int bookPosition, String source, double price) {
        RechargeFailOrder order = new RechargeFailOrder();
        order.uId = AccountUtils.getUserId();
        order.orderNo = orderNo;
        order.tradeNo = tradeId;
        order.token = token;
        order.fee = amount;
        order.countryCode = countryCode;
        order.billNo = billingId;
        order.productId = productId;
        order.sign = sign;
        order.reason = reason;
        order.itemId = TextUtils.isEmpty(itemId) ? "" : itemId;
        order.topUpSource = TextUtils.isEmpty(topUpSource) ? "" : topUpSource;
        order.bookModule = TextUtils.isEmpty(bookModule) ? "" : bookModule;
        order.bookModuleId = TextUtils.isEmpty(bookModuleId) ? "" : bookModuleId;
        order.bookPosition = bookPosition;
        order.source = TextUtils.isEmpty(source) ? "" : source;
        order.price = price;
        RechargeFailOrder.saveFailOrder(order);
        // Scheduling comes after the save, so the retry sees a stored row.
        new RechargeRetry().scheduleRetry(order);
    }

    /**
     * Copies the fields rechargeCallback may later need into a separate object under the order ID,
     * so later changes to currentResponse do not touch the snapshot. currentResponse must be
     * non-null, which holds because both callers assign it just before.
     */
    private void savePayResponseToMap() {
        PayResponse response = new PayResponse();
        PayResponse current = this.currentResponse;
        response.orderId = current.orderId;
        response.productId = current.productId;
        response.amount = current.amount;
        response.countryCode = current.countryCode;
        response.virtual_currency_name = current.virtual_currency_name;
        response.virtual_currency_value = current.virtual_currency_value;
        response.price = current.price;
        response.bookId = current.bookId;
        this.orderMap.put(current.orderId, response);
        Logger.log("GooglePay-->savePayResponseToMap-->" + response);
    }

    /**
     * Records an in-session purchase before it is consumed. Empty strings become "" and an empty
     * amount becomes "1". Unlike saveRechargeFailOrder, it sets no reason and schedules no retry.
     * Any exception is logged and swallowed, so a failed save never stops the purchase from being
     * handled.
     */
    private void saveRechargeOrder(PayResponse response) {
        try {
            RechargeFailOrder order = new RechargeFailOrder();
            order.uId = AccountUtils.getUserId();
            order.orderNo = TextUtils.isEmpty(response.orderId) ? "" : response.orderId;
            order.tradeNo = TextUtils.isEmpty(response.tradeId) ? "" : response.tradeId;
            order.token = TextUtils.isEmpty(response.token) ? "" : response.token;
            order.fee = TextUtils.isEmpty(response.amount) ? "1" : response.amount;
            order.price = response.price;
            order.countryCode = TextUtils.isEmpty(response.countryCode) ? "" : response.countryCode;
            order.billNo = TextUtils.isEmpty(response.billingId) ? "" : response.billingId;
            order.productId = TextUtils.isEmpty(response.productId) ? "" : response.productId;
            // Same sign formula as in onRechargeConsumed: MD5 of "order_no=<orderNo>" followed by
            // a fixed suffix. Both must stay in step for the same order.
            order.sign = HashUtils.md5(String.format("order_no=%s", order.orderNo) + "SIGN_SALT");
            // bookId is copied as-is, without the empty-to-"" normalisation used for the other
            // fields.
            order.itemId = response.bookId;
            // Tracking fields are read from the Educate singleton at save time, not from the
            // purchase.
            Educate tracker = Educate.INSTANCE;
            order.topUpSource = TextUtils.isEmpty(tracker.getTopUpSource()) ? "" : tracker.getTopUpSource();
            order.bookModule = TextUtils.isEmpty(tracker.getBookModule()) ? "" : tracker.getBookModule();
            order.bookModuleId = TextUtils.isEmpty(tracker.getBookModuleId()) ? "" : tracker.getBookModuleId();
            order.bookPosition = tracker.getBookPosition();
            order.source = TextUtils.isEmpty(tracker.getSource()) ? "" : tracker.getSource();
            RechargeFailOrder.saveFailOrder(order);
            Logger.log("saveRechargeOrder--->" + order.orderNo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("saveRechargeOrder-->error, msg:  " + e.getMessage());
        }
    }

    /**
     * Consumes a purchase found by a sweep. On success, onRechargeConsumed reports it to the
     * server. It makes no retries, unlike retryConsume.
     */
    void consumeUnconsumed(final Purchase purchase) {
        com.android.billingclient.api.ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, (f, token) -> onRechargeConsumed(purchase, f, token));
    }

    /**
     * Handles each new purchase from onPurchasesUpdated. The record and success notice come first;
     * then consumption starts whatever rechargeCallback did, because rechargeCallback catches its
     * own errors.
     */
    void handlePurchase2(final Purchase purchase) {
        Logger.log("GooglePay", "handlePurchase(), " + purchase.toString());
        rechargeCallback(purchase);
        retryConsume(purchase, 0);
    }

    private void rechargeCallback(Purchase purchase) {
        String purchaseData;
        String purchaseOrderId;
        try {
            // Set by this process's last purchase flow: update that response in place.
            if (this.currentResponse != null) {
                this.currentResponse.tradeId = purchase.getOrderId();
                this.currentResponse.billingId = purchase.getOrderId();
                this.currentResponse.token = purchase.getPurchaseToken();
                purchaseData = purchase.getOriginalJson();
                JSONObject data = new JSONObject(purchaseData);
                purchaseOrderId = data.optString("obfuscatedProfileId");
                // A missing or different order ID means the purchase is not the one last launched.
                // For example, currentResponse.orderId "A" with profile ID "B" switches the order
                // ID to "B", takes the product from the JSON, and copies currency, price and book
                // from orderMap.get("B") when that snapshot exists.
                if (TextUtils.isEmpty(this.currentResponse.orderId) || !TextUtils.equals(purchaseOrderId, this.currentResponse.orderId)) {
                    Logger.log("GooglePay-->rechargeCallback-->order change-->cur response orderId: " + this.currentResponse.bookId);
                    this.currentResponse.orderId = purchaseOrderId;
                    this.currentResponse.productId = data.optString("productId");
                    PayResponse response = (PayResponse) this.orderMap.get(purchaseOrderId);
                    if (response != null) {
                        this.currentResponse.virtual_currency_value = response.virtual_currency_value;
                        this.currentResponse.virtual_currency_name = response.virtual_currency_name;
                        this.currentResponse.price = response.price;
                        this.currentResponse.bookId = response.bookId;
                    }
                    Logger.log("GooglePay-->rechargeCallback-->updateOrder-->" + response);
                }
                saveRechargeOrder(this.currentResponse);
                PayHelper.PayResultListener listener = this.payListener;
                if (listener != null) {
                    listener.onSuccess(1, 1, this.currentResponse);
                }
                // Purchase state 2 (pending) is also saved as a pending order, so its price can be
                // recovered when the purchase comes back later without a currentResponse.
                if (purchase.getPurchaseState() == 2) {
                    ActivityFilter.savePendingOrder(this.currentResponse);
                }
            } else {
                // No flow in this process: rebuild the response from orderMap, or from an empty
                // one, using only purchase data.
                Logger.log("GooglePay-->rechargeCallback-->response is null");
                purchaseData = purchase.getOriginalJson();
                JSONObject data = new JSONObject(purchaseData);
                purchaseOrderId = data.optString("obfuscatedProfileId");
                PayResponse response = (PayResponse) this.orderMap.get(purchaseOrderId);
                Logger.log("GooglePay-->rechargeCallback-->purchaseOrderId: " + purchaseOrderId + ", response from orderMap: " + this.currentResponse);
                if (response == null) {
                    response = new PayResponse();
                }
                response.orderId = purchaseOrderId;
                response.tradeId = purchase.getOrderId();
                response.billingId = purchase.getOrderId();
                response.token = purchase.getPurchaseToken();
                // The country code comes from AppRestartUtils here, whereas the in-session path
                // stores the offer's currency code in this field.
                response.countryCode = AppRestartUtils.getCountryCode();
                response.productId = data.optString("productId");
                // Price comes first from a stored fail order, then from a saved pending order.
                // With neither, it keeps the orderMap value or the PayResponse default.
                RechargeFailOrder failOrder = RechargeFailOrder.getFailOrderByOrderNo(purchaseOrderId);
                if (failOrder != null) {
                    Logger.log("GooglePay-->rechargeCallback-->cachedOrderPrice: " + failOrder.price);
                    response.price = failOrder.price;
                } else {
                    PayResponse pay = ActivityFilter.getPendingOrder(purchaseOrderId);
                    if (pay != null) {
                        response.price = pay.price;
                        Logger.log("GooglePay-->rechargeCallback-->cachedPendingPrice: " + pay.price);
                    }
                }
                saveRechargeOrder(response);
                PayHelper.PayResultListener listener = this.payListener;
                if (listener != null) {
                    listener.onSuccess(1, 1, response);
                }
                if (purchase.getPurchaseState() == 2) {
                    ActivityFilter.savePendingOrder(response);
                }
            }
            Logger.log("GooglePay-->rechargeCallback-->purchaseStates: " + purchase.getPurchaseState());
        } catch (Exception ex) {
            // JSON parse errors end up here. Nothing is saved or reported, but the caller still
            // consumes the purchase.
            ex.printStackTrace();
            Logger.log("GooglePay-->rechargeCallback-->error-->msg:" + ex.getMessage());
        }
    }

    /**
     * Reports a general failure to payListener, if one has been set by startPay2. Otherwise it is
     * silently dropped.
     */
    private void notifyError(int code, String msg) {
        PayHelper.PayResultListener listener = this.payListener;
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    /**
     * Reports a failure tied to the current purchase. The two int arguments are passed through
     * unchanged.
     */
    private void notifyPayFailed(int code, String msg, int arg2, int arg3, PayResponse response) {
        PayHelper.PayResultListener listener = this.payListener;
        if (listener != null) {
            listener.onUserFail(code, msg, arg2, arg3, response);
        }
    }

    private void notifyPayListenerDone() {
        PayHelper.ProductListener listener = this.skuListener;
        if (listener != null) {
            listener.onProductsLoaded();
        }
    }

    /**
     * retryTime counts attempts already made; the first call passes 0.
     */
    private void retryConsume(final Purchase purchase, final int retryTime) {
        com.android.billingclient.api.ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (f, token) -> onConsumeResult(retryTime, purchase, f, token));
    }

    // Consumption is retried up to three more times on failure
    private void onConsumeResult(int retryTime, Purchase purchase, BillingResult billingResult, String token) {
        // Trace: a failure with retryTime 0 calls again with 1, then 2, then 3. A failure at 3
        // stops, so there are at most four consume attempts. Success only logs; no server report
        // is made on this path.
        if (billingResult.getResponseCode() != 0) {
            Logger.log("consumeResponse-->retryTime: " + retryTime + ", code: " + billingResult.getResponseCode() + ", msg: " + billingResult.getDebugMessage());
            if (retryTime < 3) {
                retryConsume(purchase, retryTime + 1);
            }
        } else {
            Logger.log("consume success");
        }
    }

    /**
     * ProductDetails result for querySkuDetails. An empty list sends the store's own code and
     * message to payListener.
     */
    private void onProductDetailsQueried(String productId, BillingResult billingResult, List productDetailsList) {
        Logger.log("GooglePay", "querySkuDetails->queryProductDetailsAsync-->billingResult,  " + billingResult.toString());
        if (productDetailsList.size() <= 0) {
            Logger.log("GooglePay", "querySkuDetails->queryProductDetailsAsync-->productDetailsList is empty. ");
            notifyError(billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        // Only the first entry is used. Products without a one-time offer produce no price
        // callback.
        ProductDetails details = (ProductDetails) productDetailsList.get(0);
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        if (offer != null) {
            PayHelper.ProductListener listener = this.skuListener;
            if (listener != null) {
                listener.onProductPrice(productId, offer.getPriceCurrencyCode(), offer.getFormattedPrice());
            }
        }
    }

    /**
     * SkuDetails result for querySkuDetails. Unlike the ProductDetails path, a null or empty list
     * is only logged and no error is sent.
     */
    private void onSkuDetailsQueried(String productId, BillingResult billingResult, List skuDetailsList) {
        Logger.log("GooglePay", "querySkuDetails->querySkuDetailsAsync-->billingResult,  " + billingResult.toString());
        if (skuDetailsList == null || skuDetailsList.size() == 0) {
            Logger.log("GooglePay", "querySkuDetails->querySkuDetailsAsync-->skuDetailsList is empty. ");
            return;
        }
        SkuDetails details = (SkuDetails) skuDetailsList.get(0);
        PayHelper.ProductListener listener = this.skuListener;
        if (listener != null) {
            listener.onProductPrice(productId, details.getPriceCurrencyCode(), details.getPrice());
        }
    }

    /**
     * Builds currentResponse from the request and store offer, then launches the purchase. The
     * outcome arrives in onPurchasesUpdated.
     */
    private void onProductDetailsForPay(PayRequest request, double price, Activity activity, BillingResult billingResult, List productDetailsList) {
        Logger.log("GooglePay", "startPay()-->queryProductDetailsAsync()--> billingResult: " + billingResult.toString());
        // Code 7 (already owned) starts a sweep to consume the owned copy, but this call still
        // goes on and may launch the flow.
        if (billingResult.getResponseCode() == 7) {
            Logger.log("GooglePay", "startPay()-->queryProductDetailsAsync()-->ITEM_ALREADY_OWNED-->queryPurchases()");
            queryPurchases2();
        }
        // Error 100013 goes to payListener when the product is unknown to the store.
        if (productDetailsList.size() == 0) {
            Logger.log("GooglePay", "startPay()-->queryProductDetailsAsync()--> productDetailsList is empty. ");
            notifyError(100013, "5.0->startPay->queryProductDetailsAsync->list null");
            return;
        }
        ProductDetails.OneTimePurchaseOfferDetails offer = ((ProductDetails) productDetailsList.get(0)).getOneTimePurchaseOfferDetails();
        // Returns without notifying payListener, so the caller gets no answer in this case.
        if (offer == null) {
            Logger.log("GooglePay", "startPay()-->queryProductDetailsAsync()--> OneTimePurchaseOfferDetails is empty. ");
            return;
        }
        this.currentResponse = new PayResponse();
        this.currentResponse.orderId = request.orderId;
        this.currentResponse.productId = request.productId;
        // amount holds the store's formatted price string and countryCode holds its currency code.
        // The caller's numeric price is kept separately in price.
        this.currentResponse.amount = offer.getFormattedPrice();
        this.currentResponse.countryCode = offer.getPriceCurrencyCode();
        this.currentResponse.virtual_currency_name = request.virtual_currency_name;
        this.currentResponse.virtual_currency_value = request.virtual_currency_value;
        this.currentResponse.price = price;
        this.currentResponse.bookId = request.bookId;
        ArrayList detailsParams = new ArrayList();
        detailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails((ProductDetails) productDetailsList.get(0)).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(detailsParams).setObfuscatedAccountId(AccountUtils.getUserId()).setObfuscatedProfileId(request.orderId).build();
        // No new flow is started while the library's ProxyBillingActivity is already on top.
        // currentResponse has still been replaced in that case.
        if (!(com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ProxyBillingActivity)) {
            billingClient.launchBillingFlow(activity, flowParams);
            Logger.log("GooglePay", "startPay()-->launchBillingFlow");
        } else {
            Logger.log("GooglePay", "startPay()-->launchBillingFlow--> topActivity is not ProxyBillingActivity. ");
        }
        // Runs whether or not the flow was launched, so the order is always in orderMap.
        savePayResponseToMap();
    }

    private void onSkuDetailsForPay(PayRequest request, double price, Activity activity, BillingResult billingResult, List skuDetailsList) {
        Logger.log("GooglePay", "startPay()-->querySkuDetailsAsync()--> billingResult: " + billingResult.toString());
        if (billingResult.getResponseCode() == 7) {
            Logger.log("GooglePay", "startPay()-->querySkuDetailsAsync()--> ITEM_ALREADY_OWNED-->queryPurchases() ");
            queryPurchases2();
        }
        if (skuDetailsList == null || skuDetailsList.size() <= 0) {
            Logger.log("GooglePay", "startPay()-->querySkuDetailsAsync()--> skuDetailsList is empty. ");
            notifyError(100013, "4.4->startPay->queryProductDetailsAsync->list null");
            return;
        }
        SkuDetails details = (SkuDetails) skuDetailsList.get(0);
        this.currentResponse = new PayResponse();
        this.currentResponse.orderId = request.orderId;
        this.currentResponse.productId = request.productId;
        this.currentResponse.amount = details.getPrice();
        this.currentResponse.countryCode = details.getPriceCurrencyCode();
        this.currentResponse.virtual_currency_name = request.virtual_currency_name;
        this.currentResponse.virtual_currency_value = request.virtual_currency_value;
        this.currentResponse.price = price;
        this.currentResponse.bookId = request.bookId;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).setObfuscatedAccountId(AccountUtils.getUserId()).setObfuscatedProfileId(request.orderId).build();
        if (!(com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ProxyBillingActivity)) {
            billingClient.launchBillingFlow(activity, flowParams);
            Logger.log("GooglePay", "startPay()-->launchBillingFlow");
        } else {
            Logger.log("GooglePay", "startPay()-->launchBillingFlow--> topActivity is not ProxyBillingActivity. ");
        }
        savePayResponseToMap();
    }

    /**
     * Sweep result from the ProductDetails-era query. Code 0 consumes every owned purchase; any
     * other code goes to payListener as an error.
     */
    private void onInappPurchaseQuery(@NonNull BillingResult billingResult, @NonNull List list) {
        Logger.log("GooglePay", "queryPurchases->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == 0) {
            // Skipped when ClickUtils.isFastClick(1000) reports true, so a result arriving within
            // that window consumes nothing. An empty list also consumes nothing.
            if (!ClickUtils.isFastClick(1000) && list.size() > 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    consumeUnconsumed((Purchase) iterator.next());
                }
            }
            return;
        }
        notifyError(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    /**
     * Same handling as onInappPurchaseQuery, for results from the string-typed query.
     */
    private void onInappPurchaseQueryAlt(@NonNull BillingResult billingResult, @NonNull List list) {
        Logger.log("GooglePay", "queryPurchases->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == 0) {
            if (!ClickUtils.isFastClick(1000) && list.size() > 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    consumeUnconsumed((Purchase) iterator.next());
                }
            }
            return;
        }
        notifyError(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    /**
     * The callback answers only on code 0. On any other code it is never called.
     */
    private void onUnconsumedPurchasesResult(UnconsumedCallback callback, BillingResult billingResult, @NonNull List list) {
        Logger.log("GooglePay", "checkHaveUnConsumeProduct->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == 0) {
            if (callback != null) {
                // The callback is told whether anything was owned before any consumption starts,
                // so true means purchases were found, not that they were delivered.
                callback.onResult(CollectionUtils2.isNotEmpty(list));
            }
            // Consumption uses the same time gate as the sweeps and may be skipped even after the
            // callback was told true.
            if (!ClickUtils.isFastClick(1000) && list.size() > 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    consumeUnconsumed((Purchase) iterator.next());
                }
            }
        }
    }

    /**
     * Same handling as onUnconsumedPurchasesResult, for the string-typed query.
     */
    private void onUnconsumedPurchasesResultAsync(UnconsumedCallback callback, BillingResult billingResult, @NonNull List list) {
        Logger.log("GooglePay", "checkHaveUnConsumeProduct->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == 0) {
            if (callback != null) {
                callback.onResult(CollectionUtils2.isNotEmpty(list));
            }
            if (!ClickUtils.isFastClick(1000) && list.size() > 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    consumeUnconsumed((Purchase) iterator.next());
                }
            }
        }
    }

    /**
     * Entry point for every purchase update from the store, chosen by response code: 0 handles
     * each purchase, 1 is a cancel, 7 sweeps owned items, and anything else is a failure.
     */
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List purchaseList) {
        Logger.log("GooglePay", "BillingClient--> billingResult: " + billingResult);
        if (billingResult.getResponseCode() == 0) {
            // A successful result with no list is reported as error 100013.
            if (purchaseList == null) {
                notifyError(100013, "list null");
                return;
            }
            Iterator iterator = purchaseList.iterator();
            while (iterator.hasNext()) {
                handlePurchase2((Purchase) iterator.next());
            }
            return;
        }
        if (billingResult.getResponseCode() == 1) {
            // A cancel is reported only for a flow started here, and only when
            // ClickUtils.isFastClick(1000) reports false, so a repeated cancel within that window
            // is dropped.
            if (this.currentResponse != null && !ClickUtils.isFastClick(1000)) {
                notifyPayFailed(100014, "user cancel", 1, 4, this.currentResponse);
            }
            return;
        }
        // Code 7: the item is still owned, so the sweep consumes and reports it instead of
        // reporting a failure.
        if (billingResult.getResponseCode() == 7) {
            Logger.log("GooglePay", "BillingClient-->ITEM_ALREADY_OWNED-->queryPurchases()");
            queryPurchases2();
            return;
        }
        // Failures with no currentResponse are only logged.
        if (this.currentResponse != null) {
            notifyPayFailed(billingResult.getResponseCode(), "code:" + billingResult.getResponseCode() + " msg:" + billingResult.getDebugMessage(), 1, 2, this.currentResponse);
        }
    }

    /**
     * Runs after a swept purchase is consumed. It reports that purchase to the server through
     * PayPresenter.rechargeFailOrder, and RechargeCallback handles the reply. A failed consume or
     * empty purchase JSON ends here silently.
     */
    private void onRechargeConsumed(Purchase purchase, BillingResult billingResult, String token) {
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        String purchaseData = purchase.getOriginalJson();
        if (TextUtils.isEmpty(purchaseData)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(purchaseData);
            String orderId = data.optString("obfuscatedProfileId");
            String productId = data.optString("productId");
            // Same sign formula as saveRechargeOrder. It is computed before the empty-ID check,
            // and with an empty ID it is not used.
            String sign = HashUtils.md5(String.format("order_no=%s", orderId) + "SIGN_SALT");
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            // RechargeEvent(1) is posted before the server call. RechargeCallback later posts true
            // or false with the outcome.
            EventBusUtils.post(new RechargeEvent(1));
            // Tracking data and price are taken from the stored order when there is one. Otherwise
            // the defaults are "", position -1 and price 0.0.
            RechargeFailOrder failOrder = RechargeFailOrder.getFailOrderByOrderNo(orderId);
            String itemId = "";
            String topUpSource = "";
            String bookModule = "";
            String bookModuleId = "";
            String source = "";
            int bookPosition = -1;
            double price = 0.0;

            if (failOrder != null) {
                itemId = failOrder.itemId;
                topUpSource = failOrder.topUpSource;
                bookModule = failOrder.bookModule;
                bookModuleId = failOrder.bookModuleId;
                bookPosition = failOrder.bookPosition;
                source = failOrder.source;
                price = failOrder.price;
            }

            // The token passed in is the one returned by consumeAsync. The same values go into
            // RechargeCallback, so a retryable failure can store the order again.
            new PayPresenter().rechargeFailOrder(orderId, purchase.getOrderId(), token, "", productId, sign, 1, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source, 0, new RechargeCallback(this, orderId, purchase, token, productId, sign, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source, price));
        } catch (JSONException e) {
            // Malformed purchase JSON is reported as a failed recharge event.
            e.printStackTrace();
            EventBusUtils.post(new RechargeEvent(false));
        }
    }

    /**
     * Answer for checkUnconsumedProducts: true when at least one in-app purchase is owned.
     */
    public interface UnconsumedCallback {
        void onResult(boolean hasUnconsumed);
    }
}
