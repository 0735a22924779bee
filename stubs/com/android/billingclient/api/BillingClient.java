// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): connects, but answers unpaid (no products, no purchases, every purchase flow cancelled) unless a test sets other answers through the test hooks below; the server stand-in asks it, as a server asks the Play Store, whether a purchase is still pending.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    private static final List<ProductDetails> testProducts = new ArrayList<>();
    private static final List<SkuDetails> testSkuDetails = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static BillingResult testFlowResult;
    private static List<Purchase> testFlowPurchases;
    private static boolean testFlowPending;

    /** Test hook of the stand-in: the products that product-detail queries find. */
    public static synchronized void setTestProducts(List<ProductDetails> products) {
        testProducts.clear();
        testProducts.addAll(products);
    }

    /** Test hook of the stand-in: the SKUs that SKU-detail queries find. */
    public static synchronized void setTestSkuDetails(List<SkuDetails> skuDetails) {
        testSkuDetails.clear();
        testSkuDetails.addAll(skuDetails);
    }

    /** Test hook of the stand-in: the owned, unconsumed purchases. */
    public static synchronized void setTestPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        testPurchases.addAll(purchases);
    }

    /**
     * Test hook of the stand-in: what the next purchase flows end with; OK purchases become owned.
     * OK with no purchases given is the Play Store's purchase of the flow's own product, carrying
     * the flow's obfuscated account and profile ids and a new purchase token.
     */
    public static synchronized void setTestPurchaseFlowAnswer(int responseCode, List<Purchase> purchases) {
        testFlowResult = result(responseCode, "test answer");
        testFlowPurchases = purchases;
        testFlowPending = false;
    }

    /**
     * Test hook of the stand-in: the next purchase flows end as OK with the flow's own product
     * bought but pending (paid later, outside the app): owned, not consumable, until
     * completeTestPendingPurchases.
     */
    public static synchronized void setTestPurchaseFlowPending() {
        setTestPurchaseFlowAnswer(BillingResponseCode.OK, null);
        testFlowPending = true;
    }

    /** Test hook of the stand-in: the owned pending purchases are paid now. */
    public static synchronized void completeTestPendingPurchases() throws JSONException {
        for (int i = 0; i < testPurchases.size(); i++) {
            if (testPurchases.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING) {
                testPurchases.set(i, new Purchase(new JSONObject(testPurchases.get(i).getOriginalJson()).put("purchaseState", 0).toString(), ""));
            }
        }
    }

    /** The Play Store's answer to the app's server: whether the purchase with this token is still pending. */
    public static synchronized boolean isPurchasePending(String purchaseToken) {
        for (Purchase p : testPurchases) {
            if (p.getPurchaseToken().equals(purchaseToken)) {
                return p.getPurchaseState() == Purchase.PurchaseState.PENDING;
            }
        }
        return false;
    }

    /** Test hook of the stand-in: back to the unpaid answers. */
    public static synchronized void resetTestAnswers() {
        testProducts.clear();
        testSkuDetails.clear();
        testPurchases.clear();
        testFlowResult = null;
        testFlowPurchases = null;
        testFlowPending = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract int getConnectionState();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new Client(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static final class Client extends BillingClient {
        private static final BillingResult DISCONNECTED = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");

        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile int state = ConnectionState.DISCONNECTED;
        private static int flowPurchases;

        Client(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        private boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            if (state == ConnectionState.CONNECTED) {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
                return;
            }
            // A second call while still connecting sets CONNECTING again and posts a check that
            // then finds CONNECTED, so that call's listener is never told anything; the Play
            // Billing library instead answers it at once with DEVELOPER_ERROR. This stub also
            // never fails to connect and never calls onBillingServiceDisconnected.
            state = ConnectionState.CONNECTING;
            mainHandler.post(() -> {
                if (state == ConnectionState.CONNECTING) {
                    state = ConnectionState.CONNECTED;
                    listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
                }
            });
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            if (!isReady()) {
                return DISCONNECTED;
            }
            // Only the product-details feature gets OK here; every other feature string, including
            // those the Play Billing library knows, gets DEVELOPER_ERROR, where the library
            // answers OK or FEATURE_NOT_SUPPORTED for a feature it knows.
            return FeatureType.PRODUCT_DETAILS.equals(feature)
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.DEVELOPER_ERROR, "Unknown feature sent to isFeatureSupported: " + feature);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            final BillingResult answer;
            final List<Purchase> purchases;
            if (!isReady()) {
                answer = DISCONNECTED;
                purchases = null;
            } else {
                synchronized (BillingClient.class) {
                    if (testFlowResult != null) {
                        answer = testFlowResult;
                        purchases = testFlowPurchases == null
                                ? answer.getResponseCode() == BillingResponseCode.OK ? purchaseOf(params) : null
                                : new ArrayList<>(testFlowPurchases);
                        if (answer.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                            testPurchases.addAll(purchases);
                        }
                    } else {
                        answer = result(BillingResponseCode.USER_CANCELED, "No Play Store here: the purchase flow is cancelled.");
                        purchases = null;
                    }
                }
            }
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(answer, purchases));
            // The activity is never used and no purchase screen opens: the flow's final answer,
            // such as USER_CANCELED, is both returned and posted to the purchases listener,
            // whereas the Play Billing library returns OK once its screen is launched and reports
            // the outcome only through that listener.
            return answer;
        }

        /** The purchase the Play Store reports for a completed flow. */
        private List<Purchase> purchaseOf(BillingFlowParams params) {
            String productId = params.skuDetails != null ? params.skuDetails.getSku()
                    : params.productDetailsParamsList.get(0).productDetails.getProductId();
            int n = ++flowPurchases;
            try {
                // The package name and the order id pattern are fixed and the signature is empty,
                // while a Play Store purchase carries the app's own package and a signature over
                // this JSON.
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", n))
                        .put("packageName", "com.star.saganovel")
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", testFlowPending ? 4 : 0)
                        .put("purchaseToken", "purchase-token-" + n)
                        .put("obfuscatedAccountId", params.obfuscatedAccountId == null ? "" : params.obfuscatedAccountId)
                        .put("obfuscatedProfileId", params.obfuscatedProfileId == null ? "" : params.obfuscatedProfileId)
                        .put("quantity", 1)
                        .put("acknowledged", false);
                List<Purchase> list = new ArrayList<>();
                list.add(new Purchase(json.toString(), ""));
                return list;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                mainHandler.post(() -> listener.onProductDetailsResponse(DISCONNECTED, new ArrayList<>()));
                return;
            }
            List<ProductDetails> found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (QueryProductDetailsParams.Product product : params.productList) {
                    for (ProductDetails details : testProducts) {
                        if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                            found.add(details);
                        }
                    }
                }
            }
            mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            if (!isReady()) {
                mainHandler.post(() -> listener.onSkuDetailsResponse(DISCONNECTED, null));
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (SkuDetails details : testSkuDetails) {
                    if (params.skusList.contains(details.getSku()) && details.getType().equals(params.skuType)) {
                        found.add(details);
                    }
                }
            }
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            queryPurchasesAsync(params.productType, listener);
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            if (!isReady()) {
                mainHandler.post(() -> listener.onQueryPurchasesResponse(DISCONNECTED, Collections.emptyList()));
                return;
            }
            List<Purchase> owned;
            synchronized (BillingClient.class) {
                // The product type is ignored and every owned purchase is returned, while the Play
                // Billing library returns only the purchases of the asked type.
                owned = new ArrayList<>(testPurchases);
            }
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            final BillingResult answer;
            if (!isReady()) {
                answer = DISCONNECTED;
            } else {
                boolean consumed = false;
                synchronized (BillingClient.class) {
                    for (int i = 0; i < testPurchases.size(); i++) {
                        if (testPurchases.get(i).getPurchaseToken().equals(params.getPurchaseToken())
                                && testPurchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            testPurchases.remove(i);
                            consumed = true;
                            break;
                        }
                    }
                }
                answer = consumed
                        ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned: nothing to consume.");
            }
            mainHandler.post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
        }
    }
}
