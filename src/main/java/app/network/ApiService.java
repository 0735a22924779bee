/*
 * Declares the Retrofit endpoints as methods that each take a full or relative URL through @Url,
 * resolved per call against the base URL. The methods returning Call are run by the caller; the
 * ones returning Observable need an RxJava 2 call adapter, and because they emit
 * Response<ResponseBody>, an HTTP error status arrives as an item rather than as an error.
 */
package app.network;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface ApiService {


  //非rx
  @Streaming
  @GET
  Call<ResponseBody> getWithHeaders(@Url String url);

  /**
   * The whole chapter directory of a book (a file the server may send gzipped).
   */
  @GET
  Call<ResponseBody> getBookDirectory(@Url String url, @QueryMap Map<String, Object> params);

  /**
   * Sends params as an application/x-www-form-urlencoded body, each value written in its string
   * form.
   */
  @POST
  @FormUrlEncoded
  Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);
  //非rx

  @POST
  Observable<Response<ResponseBody>> postEmpty(@Url String url);

  @Headers({"Content-Type: application/json", "Accept: application/json"})
  @POST
  Observable<Response<ResponseBody>> postJsonBody(@Url String url, @Body RequestBody body);


  @DELETE
  Observable<Response<ResponseBody>> delete(@Url String url);


  @DELETE
  Observable<Response<ResponseBody>> deleteWithQuery(@Url String url, @QueryMap Map<String, Object> params);

  @POST
  @FormUrlEncoded
  Observable<Response<ResponseBody>> postFormRx(@Url String url, @FieldMap Map<String, Object> params);

  @GET
  Observable<Response<ResponseBody>> getWithQuery(@Url String url, @QueryMap Map<String, Object> params);

  @GET
  Observable<Response<ResponseBody>> get(@Url String url);

}
