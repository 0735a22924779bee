// Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetails): read from the Play Store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.mOriginalJson = jsonSkuDetails;
        this.mParsedJson = new JSONObject(jsonSkuDetails);
        if (mParsedJson.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getType() {
        return mParsedJson.optString("type");
    }

    public String getPrice() {
        return mParsedJson.optString("price");
    }

    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
