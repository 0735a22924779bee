package callback;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.ResponseCallback;
import log.Logger;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Callback for the app's API replies ({"code":0,"msg":"...","data":...}): code 0 gives onSuccess
 * with the data parsed into the subclass's type argument; any other code, an unreadable body or a
 * failed call gives onError.
 */
public abstract class BannerCallback<T> implements ResponseCallback {

    public abstract void onSuccess(HttpResult result, T data);

    @Override
    public void onError(ApiException e) {
        Logger.log("BannerCallback", "onError, code: " + e.getCode() + ", msg: " + e.getMsg());
    }

    @Override
    public void onResponse(Response<ResponseBody> response) {
        HttpResult<T> result;
        try {
            ResponseBody body = response.body();
            result = new Gson().fromJson(body == null ? "" : body.string(), resultType());
        } catch (Exception e) {
            onError(new ApiException(-10000, "parse bean fail: " + e.getMessage()));
            return;
        }
        if (result == null) {
            onError(new ApiException(-10000, "parse bean fail"));
        } else if (result.code != 0) {
            onError(new ApiException(result.code, result.msg));
        } else {
            onSuccess(result, result.data);
        }
    }

    private Type resultType() {
        Type data = Object.class;
        Type sup = getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            data = ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        return TypeToken.getParameterized(HttpResult.class, data).getType();
    }
}
