package callback;

import com.meta.bean.model.api.APIError;

import org.json.JSONObject;

import log.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback split into the reply's body (2xx with a body) and an APIError for everything
 * else: another HTTP status (with the code and message of its JSON body, when it has one) or no
 * reply at all.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, T body);

    protected void onError(Call<T> call, APIError error) {
        Logger.log("BaseCallback", "onError: " + error);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response.body());
            return;
        }
        int code = 0;
        String msg = response.message();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                JSONObject json = new JSONObject(errorBody.string());
                code = json.optInt("code", 0);
                msg = json.optString("msg", msg);
            } catch (Exception ignored) {
                // not a JSON envelope: the HTTP status and message stand
            }
        }
        onError(call, new APIError(response.code(), code, msg));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, new APIError(-1, 0, t.getMessage()));
    }
}
