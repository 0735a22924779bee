/*
 * Runs the in-app recharge flow: recharge asks the server to create an order, startPayment hands
 * that order to Google Play or PayPal, and reportPayResult sends the store's PayResponse to the
 * server for verification. Each outcome also triggers analytics, error uploads and local
 * failed-order bookkeeping. Separately, init registers a ProductListener with GooglePayManager;
 * the listener fills productPrices and preferences, and its onProductsLoaded signal triggers
 * loadProducts. The single shared instance holds productPrices and fetchingProducts across all of
 * these callbacks, and getProductPrice returns null until one of those paths has stored a price.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.ToastUtils2;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PayRequest;
import com.github.landerix.zhifu.PayResponse;
import com.github.landerix.zhifu.PurchaseAnalyticsBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.star.grieve.relaxPartialPowerful.LimitedLocatePrisonerFinal;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.baidu.baselibrary.util.AppContext;
import com.tencent.common.util.PreferencesUtil;

import callback.BannerCallback;

import pay.google.GooglePayManager;
import pay.google.PayPalManager;

import app.reader.ActivityFilter;
import com.baidu.baselibrary.util.HashUtils;
import app.reader.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.FacebookTracker;
import app.analytics.RechargeRetry;
import app.analytics.S3LogUploader;

import lifecycle.AppContextProvider;
import status.AppStatus;
import log.Logger;

public class PayHelper {
    /**
     * Eagerly created singleton, so every caller shares one PayPresenter and one price cache.
     */
    private static final PayHelper instance = new PayHelper();
    /**
     * Maps a SKU id to its display price string. It is filled from preferences in loadProducts and
     * from onProductPrice, and read by getProductPrice.
     */
    private final HashMap<String, String> productPrices = new HashMap<>();
    /**
     * Stops overlapping product-list requests; both loadProducts callbacks reset it to false.
     */
    private boolean fetchingProducts = false;

    public static PayHelper getInstance() {
        return instance;
    }

    private PayPresenter api;

    private PayHelper() {
        api = new PayPresenter();
    }

    /**
     * Reports a store outcome to the server through rechargeQueryV6 and reacts to the reply. Only
     * state 1 is treated as a completed purchase: analytics are logged before the request, and a
     * confirmed reply fires onSuccess, Facebook tracking and removal of the stored failed order. A
     * null response returns at once, so the callback hears nothing from this call.
     */
    private void reportPayResult(final int productType, int state, String booksId, PayResponse response, PayCallback callback) {
        if (response == null) return;
        // Only productType 2 is labeled PayPal; every other value, including 1, is labeled
        // GooglePay.
        final String platform = productType == 2 ? "PayPal" : "GooglePay";
        // Missing response fields become empty strings, so the query parameters are never null.
        String orderId = TextUtils.isEmpty(response.orderId) ? "" : response.orderId;
        String tradeId = TextUtils.isEmpty(response.tradeId) ? "" : response.tradeId;
        String purchaseToken = TextUtils.isEmpty(response.token) ? "" : response.token;
        String country = TextUtils.isEmpty(response.countryCode) ? "" : response.countryCode;
        String productId = TextUtils.isEmpty(response.productId) ? "" : response.productId;
        double price = response.price;

        String preOrderId = String.format("order_no=%s", orderId);
        // The sign is the MD5 of "order_no=" plus the order id plus a fixed suffix. For example,
        // order id A1 hashes the string order_no=A1 followed by that suffix.
        String sign = HashUtils.md5(preOrderId + "YOUR_SIGN_SALT");

        // Purchase analytics run here, before the server answers, so they are recorded even if
        // verification later fails.
        if (state == 1) {
            List<PurchaseAnalyticsBean> products = new ArrayList<>();
            products.add(new PurchaseAnalyticsBean(response.productId, response.amount));
            AnalyticsTracker.getInstance().logPurchase(response.countryCode, response.orderId, response.amount, platform, String.valueOf(productType), "", "", response.virtual_currency_name, response.virtual_currency_value, products);
            ActivityFilter.onPurchaseSuccess();
        }
        // The attribution fields are read from Educate.INSTANCE when the result is reported, not
        // when the order was created.
        api.rechargeQueryV6(orderId, tradeId, purchaseToken, country, productId,
                sign, state, booksId, Educate.INSTANCE.getTopUpSource(), Educate.INSTANCE.getBookModule(), Educate.INSTANCE.getBookModuleId(), Educate.INSTANCE.getBookPosition(), Educate.INSTANCE.getSource(),
                new BannerCallback<RechargeQueryBean>() {
                    @Override
                    public void onSuccess(HttpResult result, RechargeQueryBean bean) {
                        if (bean != null) {//成功
                            // When the bean is non-null but the state is not 1, the callback
                            // receives nothing.
                            if (state == 1) {
                                callback.onSuccess();
                                FacebookTracker.getInstance().trackPurchase(AppContextProvider.getInstance().getTopActivity(), price, orderId);
                                // Removing the local failed-order record after confirmation keeps
                                // the order out of the retry path.
                                RechargeFailOrder.delByOrderId(orderId);
                                ActivityFilter.onOrderFinished(orderId);
                                Logger.log("PayHelper-->checkPayResult-->success-->deleteLocalOrder-->" + orderId + ", reportPurchase: " + price);
                            }
                        } else {
                            callback.onFailure(1, "response fail");//服务器没有返回数据
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The last failed order id and product id are stored in static
                        // RechargeRetry fields, so each failure overwrites the previous one.
                        RechargeRetry.mReason = orderId;
                        RechargeRetry.mReasonCode = productId;

                        // The caller is told about the failure before the retry bookkeeping below
                        // runs.
                        callback.onFailure(e.getCode(), e.getErrorMessage());
                        if (state == 1) {
                            // A retryable code keeps the order marked for retry, with "network
                            // error" as the reason when no network is available. Any other code
                            // deletes the local record and uploads the error message instead.
                            if (ApiException.isRetryable(e.getCode())) {
                                String reason = NetworkUtil.isNetworkAvailable(AppContext.getContext()) ? e.getErrorMessage() : "network error";
                                RechargeRetry.markFailedOrder(orderId, reason);
                            } else {
                                RechargeFailOrder.delByOrderId(orderId);
                                new LimitedLocatePrisonerFinal().uploadErrorMsgWhenRechargeSuccess(orderId, e.getErrorMessage());
                            }
                        }
                    }
                });
    }

    //从缓存读取商品价格，并查询商品详情
    private void loadProducts() {
        // Skips the request when any price is already cached or a request is in flight, so at most
        // one request runs at a time.
        if (productPrices.size() > 0 || fetchingProducts) return;
        fetchingProducts = true;
        api.getRechargeProducts(new BannerCallback<List<String>>() {
            @Override
            public void onError(ApiException throwable) {
                super.onError(throwable);
                fetchingProducts = false;
            }

            @Override
            public void onSuccess(HttpResult result, List<String> response) {
                fetchingProducts = false;
                if (response != null) {
                    for (String str : response) {
                        // Preferences are keyed by the bare SKU id, the same key onProductPrice
                        // writes, so prices stored in an earlier session fill the cache here.
                        final String oldValue = PreferencesUtil.get(str, "");
                        if (!TextUtils.isEmpty(oldValue)) productPrices.put(str, oldValue);
                        GooglePayManager.getInstance().querySkuDetails(str);
                    }
                }
            }
        });
    }

    /**
     * Builds the PayRequest around the server order number and sends it to the store chosen by
     * productType. A value of 1 goes to Google Play with the price as a double, and 2 goes to
     * PayPal with the price as a string. Any other value starts no payment and no listener method
     * fires.
     */
    private void startPayment(Activity activity, final String orderId, final int productType, String skuId, String virtual_currency_name, int virtual_currency_value, double price, String booksId, PayCallback callback) {
        PayResultListener resultListener = new PayResultListener() {
            @Override
            public void onSuccess(int productType, int state, PayResponse response) {
                Logger.log("PayHelper", "success()-> " + response.toString());
                PayHelper.this.reportPayResult(productType, state, booksId, response, callback);
                //触发日志上传
                S3LogUploader.scheduleUpload();
            }

            @Override
            public void onUserFail(int error, String message, int productType, int state, PayResponse response) {
                Logger.log("PayHelper", "userFail()-> code: " + error + ", message: " + message + ", " + response);
                // The caller learns of a user-level failure at once, and the response is still
                // reported to the server with its state.
                callback.onFailure(error, message);
                PayHelper.this.reportPayResult(productType, state, booksId, response, callback);
                // Every code except 100014 uploads an error message tagged "recharge" together
                // with the order id.
                if (error != 100014) {
                    new LimitedLocatePrisonerFinal().uploadErrorMsg("recharge", message, orderId);
                }
                //触发日志上传
                S3LogUploader.scheduleUpload();
            }

            @Override
            public void onFail(int internal_error, String internal_message) {
                Logger.log("PayHelper", "fail()-> code: " + internal_error + ", message: " + internal_message);
                if (internal_error != 100014) {
                    new LimitedLocatePrisonerFinal().uploadErrorMsg("recharge", internal_message, orderId);
                }
                if (internal_error == 100011 ||
                        internal_error == 100013 ||
                        internal_error == 2 ||
                        internal_error == -1 ||
                        internal_error == -3 ||
                        internal_error == 6) {
                    ToastUtils2.show(activity.getString(R.string.pp_connect_googleplay_fail));
                }
                callback.onFailure(internal_error, internal_message);
                //触发日志上传
                S3LogUploader.scheduleUpload();
            }
        };
        PayRequest request = new PayRequest();
        request.orderId = orderId;
        request.virtual_currency_name = virtual_currency_name;
        request.virtual_currency_value = virtual_currency_value;
        request.productId = skuId;
        request.bookId = booksId;
        if (productType == 1) {//谷歌商品id
            GooglePayManager.getInstance().startPay2(activity, request, price, resultListener);
        } else if (productType == 2) {//PayPal
            PayPalManager.getInstance().startPay(String.valueOf(price), request, resultListener);
        }
    }

    /**
     * Public entry point for a purchase. It tracks checkout start and sets the "uploadAlog"
     * preference, then asks the server to create an order. Only a non-null order bean leads to
     * onRechargeOrder and startPayment, and payType is reused as startPayment's productType, so a
     * payment starts only for 1 or 2. A null bean is reported as failure code 0.
     */
    public void recharge(Activity activity, final String memo, final String uid, final int payType, String skuType, final String skuId, String virtual_currency_name, int virtual_currency_value, final double price, final String trackSource, final String booksId, final String fromSceneId, final String flowType, String channel, final PayCallback callback) {
        FacebookTracker.getInstance().trackInitiateCheckout(activity, price);
        PreferencesUtil.put("uploadAlog", true);
        api.rechargeOrder(uid, payType, skuType, booksId, fromSceneId, flowType, channel, new BannerCallback<RechargeOrderBean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log("PayHelper", "rechargeOrder-->onFail: " + e.getCode() + ", " + e.getMessage());
                callback.onFailure(e.getCode(), e.getErrorMessage());
            }

            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean bean) {
                if (bean != null) {
                    Logger.log("PayHelper", "rechargeOrder-->onSuccess, " + bean.orderNo);
                    callback.onRechargeOrder(bean);
                    // bean.orderNo becomes the order id used both in the store request and in the
                    // later verification and failed-order records.
                    startPayment(activity, bean.orderNo, payType, skuId, virtual_currency_name, virtual_currency_value, price, booksId, callback);
                } else {
                    Logger.log("PayHelper", "rechargeOrder-->onError, order id error. ");
                    callback.onFailure(0, "order id error");
                }
            }
        });
    }

    /**
     * Returns null for any SKU that has no price yet from preferences or from onProductPrice.
     */
    public String getProductPrice(String skuId) {
        if (productPrices.containsKey(skuId)) {
            return productPrices.get(skuId);
        }
        return null;
    }

    public void init(Context applicationContext) {
        // The listener is registered before GooglePayManager.init runs, so it is already in place
        // when init runs.
        GooglePayManager.getInstance().setSkuListener(new ProductListener() {
            @Override
            public void onProductPrice(String skuId, String appValue, String skuPrice) {
                // Each reported price updates both the memory cache and preferences under the SKU
                // id. A non-empty appValue also overwrites the global AppStatus.appValue.
                productPrices.put(skuId, skuPrice);//将Id与价格关联起来
                PreferencesUtil.put(skuId, skuPrice);
                if (!TextUtils.isEmpty(appValue)) {
                    AppStatus.appValue = appValue;
                }
            }

            @Override
            public void onProductsLoaded() {
                // Once any price is cached, this call returns immediately inside loadProducts.
                loadProducts();
            }
        });
        GooglePayManager.getInstance().init(applicationContext);
    }

    /**
     * Implemented in init and registered with GooglePayManager; it reports per-SKU prices and a
     * products-loaded signal.
     */
    public interface ProductListener {
        void onProductPrice(String skuId, String appValue, String skuPrice);

        void onProductsLoaded();
    }

    /**
     * onSuccess and onUserFail carry a PayResponse that startPayment reports to the server; onFail
     * carries only a code and message.
     */
    public interface PayResultListener {
        void onSuccess(int productType, int state, PayResponse response);

        void onUserFail(int errCode, String errMsg, int productType, int state, PayResponse response);

        void onFail(int errCode, String errMsg);
    }
}
