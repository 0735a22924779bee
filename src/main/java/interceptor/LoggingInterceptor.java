/*
 * Logs a line before each call and a status or failure line after it, both through Logger's
 * request tag.
 */
package interceptor;

import java.io.IOException;

import log.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Writes each call's method, URL, status and time to the app log. */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.logRequest("--> " + request.method() + " " + request.url());
        try {
            Response response = chain.proceed(request);
            // Nanoseconds divided by 1,000,000 give whole milliseconds, truncated: 2,750,000 ns
            // logs as 2ms.
            Logger.logRequest("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
            return response;
        } catch (IOException e) {
            Logger.logRequest("<-- FAILED " + request.url() + ": " + e);
            // Rethrown after logging so the caller still sees the failure.
            throw e;
        }
    }

    public static class Builder {
        public LoggingInterceptor build() {
            return new LoggingInterceptor();
        }
    }
}
