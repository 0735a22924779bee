package app.network;

import ac.a_2;
import ac.b_2;
import ac.d_2;
import ac.e_2;
import ac.f_2;
import ac.k_2;
import ac.o_2;
import ac.u_2;
import ac.w_2;
import ac.y_2;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface ApiService {


  //非rx
  @w_2
  @f_2
  Call<ResponseBody> getWithHeaders(@y_2 String url);

  /**
   * Same request shape as postFormRx but returns a Call, for callers not using the stream types.
   */
  @o_2
  @e_2
  Call<ResponseBody> postForm(@y_2 String url, @d_2 Map<String, Object> params);
  //非rx

  @o_2
  r9.g_2<Response<ResponseBody>> postEmpty(@y_2 String url);

  /**
   * Both JSON headers are fixed here, so the body should already hold JSON.
   */
  @k_2({"Content-Type: application/json", "Accept: application/json"})
  @o_2
  r9.g_2<Response<ResponseBody>> postJsonBody(@y_2 String url, @a_2 RequestBody body);


  @b_2
  r9.g_2<Response<ResponseBody>> delete(@y_2 String url);


  @b_2
  r9.g_2<Response<ResponseBody>> deleteWithQuery(@y_2 String url, @u_2 Map<String, Object> params);

  @o_2
  @e_2
  r9.g_2<Response<ResponseBody>> postFormRx(@y_2 String url, @d_2 Map<String, Object> params);

  @f_2
  r9.g_2<Response<ResponseBody>> getWithQuery(@y_2 String url, @u_2 Map<String, Object> params);

  @f_2
  r9.g_2<Response<ResponseBody>> get(@y_2 String url);

}
