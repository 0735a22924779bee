/*
 * Builds a fresh map of the common request parameters on each call, reading the current account,
 * device and build values at that moment, so nothing is cached between calls.
 */
package parameters;

import com.baidu.baselibrary.util.AccountUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.ActivityFilter;
import app.reader.LocaleUtils;
import constants.DeviceUtils;

/**
 * The parameters every request of the app carries (account, device, product, platform, app
 * version, language), for calls and pages that build their own requests.
 */
public class PublicParamsBuilder {

    public Map<String, String> build() {
        // LinkedHashMap keeps the keys in the order they are put below, so the parameters always
        // come out in the same order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("account_id", AccountUtils.getUserId());
        params.put("device_id", ActivityFilter.getDeviceId());
        // Null build fields become empty strings. Account, device and language values are put
        // exactly as their helpers return them.
        params.put("product_id", DeviceUtils.productId == null ? "" : DeviceUtils.productId);
        params.put("platform_id", DeviceUtils.platformId == null ? "" : DeviceUtils.platformId);
        params.put("app_type", DeviceUtils.appType == null ? "" : DeviceUtils.appType);
        params.put("app_version", DeviceUtils.versionName == null ? "" : DeviceUtils.versionName);
        params.put("version_code", String.valueOf(DeviceUtils.versionCode));
        params.put("language", LocaleUtils.getLanguage());
        return params;
    }
}
