/*
 * After each response, logs the requested host, the socket address connected to and the negotiated
 * protocol.
 */
package interceptor;

import java.io.IOException;

import log.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network-level view of a call: logs the connection actually used (address and protocol), which
 * shows redirects and the host a DNS switch moved to.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // OkHttp gives no connection to application interceptors, so this logs only when added as
        // a network interceptor.
        if (chain.connection() != null) {
            Logger.logRequest("network " + chain.request().url().host() + " via "
                    + chain.connection().route().socketAddress() + " " + response.protocol());
        }
        return response;
    }
}
