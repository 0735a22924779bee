/*
 * Declares one Retrofit endpoint that form-encodes params and posts them to the given URL, with
 * the body converted to Object.
 */
package app.network;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

import retrofit2.Call;

public interface FormPostApi {

    @POST
    @FormUrlEncoded
    Call<Object> postFormCall(@Url String url, @FieldMap Map<String, Object> params);

}
