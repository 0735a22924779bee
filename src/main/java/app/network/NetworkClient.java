/*
 * Builds Retrofit services that can return Observable, over one lazily created OkHttpClient held
 * by the single instance. Extra interceptors and a cookie jar are collected through the add and
 * set methods and folded into the client when it is first built, so they must be registered before
 * the first createService or getOkHttpClient call. The Retrofit builder likewise keeps the base
 * URL seen on its first use.
 */
package app.network;

import com.baidu.baselibrary.util.CollectionUtils2;
import com.google.gson.Gson;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.CookieJar;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.network2.HttpEventLogger;
import interceptor.ClientInterceptor;
import interceptor.NetworkInterceptor;
import interceptor.RequestInterceptor;
import interceptor.ResponseInterceptor;

import constants.DeviceUtils;
import api.ApiConfig;
import log.Logger;

public class NetworkClient {
  private List<Interceptor> interceptors = new ArrayList<>();
  private List<Interceptor> networkInterceptors = new ArrayList<>();
  private Retrofit.Builder retrofit = null;
  private OkHttpClient client;
  private CookieJar cookieJar;

  private static class RetrofitClientHolder {
    // 在内部类被加载和初始化时，才创建instance实例对象
    // 静态内部类不会自动随着外部类的加载和初始化而初始化，它是要单独去加载和初始化的
    // 因为是在内部类加载和初始化时创建的，因此是线程安全的
    private static final NetworkClient INSTANCE = new NetworkClient();
  }


  public static NetworkClient getInstance() {

    return RetrofitClientHolder.INSTANCE;
  }

  private NetworkClient() {
  }


  private Retrofit.Builder buildRetrofit(String baseUrl) {
    // The slash is added on every call, but the URL reaches the builder only on the first one.
    if (!baseUrl.endsWith("/")) baseUrl += "/";
    if (retrofit == null) {
      // RxJava2CallAdapterFactory.create() executes calls on the subscribing thread, so moving
      // them off the main thread is left to a transformer such as LifecycleTransformer.
      retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(GsonConverterFactory.create(new Gson()))
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
    return retrofit;
  }

  public <T> T createService(Class<T> clazz) {


    return buildRetrofit(ApiConfig.baseUrl)
        .client(getOkHttpClient())
        .build()
        .create(clazz);
  }


  public void addInterceptor(Interceptor interceptor) {
    interceptors.add(interceptor);
  }

  /**
   * Like addInterceptor, for the network level.
   */
  public void addNetworkInterceptor(Interceptor interceptor) {
    networkInterceptors.add(interceptor);
  }

  public void setCookieJar(CookieJar cookieJar) {
    this.cookieJar = cookieJar;
  }


  public OkHttpClient getOkHttpClient() {
    if (null == client) {
      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();


      // With the flag set, TLS is configured from the platform's default trust store; if that
      // fails, the error is only logged and OkHttp's default TLS setup remains.
      if (DeviceUtils.useSystemTrust) {

        try {


          TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          trustManagerFactory.init((KeyStore) null);
          TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
          // Exactly one X509TrustManager is accepted; any other result throws and ends in the
          // catch below.
          if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
          }
          X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

          SSLContext sslContext = SSLContext.getInstance("TLS");
          sslContext.init(null, new TrustManager[]{trustManager}, null);
          clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
          clientBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
              return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
          });


        } catch (Throwable e) {
          Logger.log(e);
        }

      }

      // Set on every build, replacing any verifier from the branch above; each check is delegated
      // to the platform's default HttpsURLConnection verifier.
      clientBuilder.hostnameVerifier(new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
      });


      // These built-in application interceptors run before the ones added through addInterceptor;
      // the pool keeps up to 10 idle connections alive for 5 minutes.
      clientBuilder.addInterceptor(new RequestInterceptor())
          .addInterceptor(new ClientInterceptor())
          .addInterceptor(new ResponseInterceptor())
          .addNetworkInterceptor(new NetworkInterceptor())
          .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
      // Each call gets its own timing listener (DNS and TLS times go to the analytics).
      clientBuilder.eventListenerFactory(call -> new HttpEventLogger());


      // 10-second timeouts here, against 30 seconds in ApiClient.
      clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
          .readTimeout(10, TimeUnit.SECONDS)
          .writeTimeout(10, TimeUnit.SECONDS)
          .retryOnConnectionFailure(true);

      if (CollectionUtils2.isNotEmpty(interceptors)) {
        for (Interceptor interceptor : interceptors) {
          clientBuilder.addInterceptor(interceptor);
        }
      }
      // Added network interceptors run after the built-in NetworkInterceptor, once per network
      // exchange.
      for (Interceptor interceptor : networkInterceptors) {
        clientBuilder.addNetworkInterceptor(interceptor);
      }

      // Without a cookie jar, OkHttp keeps no cookies.
      if (cookieJar != null) {
        clientBuilder.cookieJar(cookieJar);
      }
      client = clientBuilder.build();
    }
    return client;
  }

}
