/*
 * Builds Retrofit service proxies that share one lazily created OkHttpClient and one cached
 * Retrofit.Builder, both held by the single instance reached through getInstance. createService
 * fetches the builder for ApiConfig.baseUrl, attaches the client and builds a fresh Retrofit on
 * each call; the builder adds only a Gson converter.
 */
package app.network;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import interceptor.LoggingInterceptor;
import interceptor.NetworkInterceptor;
import interceptor.RequestInterceptor;
import interceptor.ResponseInterceptor;

import api.ApiConfig;

public class ApiClient {

  private Retrofit.Builder retrofit = null;
  private OkHttpClient client;


  public static ApiClient getInstance() {

    return ApiClientHolder.INSTANCE;
  }

  private static class ApiClientHolder {

    private static final ApiClient INSTANCE = new ApiClient();
  }

  private ApiClient() {
  }


  /**
   * Built on first use and reused afterwards; application interceptors run in the order added, the
   * network interceptor runs once per network exchange, and all use 30-second connect, read and
   * write timeouts.
   */
  private OkHttpClient getOkHttpClient() {
    if (null == client) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .addInterceptor(new RequestInterceptor())
          .addInterceptor(new ResponseInterceptor())
          .addInterceptor(new LoggingInterceptor.Builder().build())
          .addNetworkInterceptor(new NetworkInterceptor());

      builder.connectTimeout(30, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .writeTimeout(30, TimeUnit.SECONDS)
          .retryOnConnectionFailure(true);
      client = builder.build();
    }

    return client;
  }

  public <T> T createService(Class<T> clazz) {


    return getRetrofitBuilder(ApiConfig.baseUrl)
        .client(getOkHttpClient())
        .build()
        .create(clazz);
  }

  private Retrofit.Builder getRetrofitBuilder(String baseUrl) {
    if (retrofit == null) {
      // Retrofit rejects a base URL without a trailing slash, so one is appended; the URL is read
      // only on the first call, and later changes to ApiConfig.baseUrl never reach the cached
      // builder.
      if (!baseUrl.endsWith("/")) baseUrl += "/";
      retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(GsonConverterFactory.create(new Gson()));
    }

    return retrofit;

  }

}
