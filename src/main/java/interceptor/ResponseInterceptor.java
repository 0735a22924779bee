/*
 * Passes every response through unchanged and logs the status and URL of those outside 200–299.
 */
package interceptor;

import java.io.IOException;

import log.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Records every unsuccessful HTTP status in the app log as an error. */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The response is still returned; nothing is turned into an exception here.
        if (!response.isSuccessful()) {
            Logger.error("HTTP " + response.code() + " " + chain.request().url());
        }
        return response;
    }
}
