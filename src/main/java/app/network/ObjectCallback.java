/*
 * Turns a raw Retrofit response into an object of the subclass's type argument with Gson,
 * reporting the result through onSuccess or a failure through onError.
 */
package app.network;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Response;

import log.Logger;

public abstract class ObjectCallback<T> implements ResponseCallback {

    /**
     * Works only when the direct superclass is ObjectCallback with a concrete type argument, as in
     * new ObjectCallback<User>(){...}; it runs before the try, so a ClassCastException here leaves
     * onResponse.
     */
    private Type getBeanType(Object obj) {
        return ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onResponse(Response<ResponseBody> response) {
        //parse response to object
        Gson gson = new Gson();
        Type beanType = getBeanType(this);
        try {
            T t = gson.fromJson(response.body().string(), beanType);
            // Gson yields null for an empty body, which is reported as a parse failure with code
            // -10000.
            if (t != null) {
                onSuccess(null, t);
            } else {
                onError(new ApiException(-10000, "parse bean fail"));
            }

        } catch (Exception e) {
            onError(new ApiException(-10000, e.getMessage()));
            e.printStackTrace();
            Logger.log("IObjectCallback-->exception: " + e.getMessage());
        }

    }

    /**
     * 子类重写
     */
    public abstract void onSuccess(HttpResult httpResult, T result);


}
