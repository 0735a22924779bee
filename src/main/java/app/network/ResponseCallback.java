/*
 * Receives the outcome of a request: the raw Retrofit response on success, or an ApiException on
 * failure.
 */
package app.network;

import com.baidu.baselibrary.request.ApiException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResponseCallback {

  void onResponse(Response<ResponseBody> retrofitResponse);

  /**
   * 子类根据需要，选择性重写
   */
  void onError(ApiException e);

}
