/*
 * OkHttp interceptor that retries a GET once when the first attempt throws an IOException.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Tries a GET once more when the connection fails; other methods are not repeated. */
public class ClientInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Non-GET methods and canceled calls rethrow the first error; a failure of the retry
            // propagates, so there are at most two attempts.
            if (!"GET".equals(request.method()) || chain.call().isCanceled()) {
                throw e;
            }
            return chain.proceed(request);
        }
    }
}
