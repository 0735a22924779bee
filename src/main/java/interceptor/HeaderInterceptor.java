/*
 * Rebuilds each request with identity and client headers read from app-wide static state each time
 * a call runs. A token stored after the client is built is therefore used by the next request.
 */
package interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.reader.ActivityFilter;
import app.reader.LocaleUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.tencent.common.util.PreferencesUtil;
import constants.DeviceUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every API call carries: the login token ("Authorization: <type> <token>", as
 * LoginManager2 stores them) when there is one, the device id, and the app's product, platform,
 * version and language.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Instances come only through Builder.
     */
    private HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder b = chain.request().newBuilder();
        String token = AccountUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            String type = PreferencesUtil.get("KEY_ACCESS_TOKEN_TYPE", "");
            // With no stored type the bare token is sent; type "Bearer" and token "abc" give
            // "Bearer abc".
            b.header("Authorization", TextUtils.isEmpty(type) ? token : type + " " + token);
        }
        set(b, "device-id", ActivityFilter.getDeviceId());
        set(b, "product-id", DeviceUtils.productId);
        set(b, "platform-id", DeviceUtils.platformId);
        set(b, "app-type", DeviceUtils.appType);
        set(b, "app-version", DeviceUtils.versionName);
        set(b, "version-code", String.valueOf(DeviceUtils.versionCode));
        // The language the app shows (chosen in the app, else the device's), so answers match it.
        set(b, "language", LocaleUtils.getLanguage());
        return chain.proceed(b.build());
    }

    /**
     * header() replaces any value of that name already on the request; null or empty values are
     * skipped so no blank header goes out.
     */
    private static void set(Request.Builder b, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.header(name, value);
        }
    }

    public static class Builder {
        public HeaderInterceptor build() {
            return new HeaderInterceptor();
        }
    }
}
