/*
 * Sets the User-Agent header on every request from static build info and the OS release.
 */
package interceptor;

import android.os.Build;

import java.io.IOException;

import constants.DeviceUtils;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Names the app in the User-Agent: "<application id>/<version> (Android <release>)". */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Id a.b, version 1.2 on Android 13 gives "a.b/1.2 (Android 13)"; header() replaces any
        // existing User-Agent.
        String agent = DeviceUtils.applicationId + "/" + DeviceUtils.versionName + " (Android " + Build.VERSION.RELEASE + ")";
        return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build());
    }
}
