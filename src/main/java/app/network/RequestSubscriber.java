/*
 * Observes one Retrofit Observable request and routes its outcome: a 2xx response to the
 * callback's onResponse, a 401 to the view's onTokenLose, and any other status or a transport
 * error to onError with an ApiException. It toggles the view's loading indicator around the
 * request when showProgress is set, and on either terminal event removes the request's
 * duplicate-filter key from EventTracker. After setCanceled(true) no callback or view method is
 * called, though the key is still removed.
 */
package app.network;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;

import java.util.Map;

import okhttp3.ResponseBody;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import log.Logger;

public class RequestSubscriber<T extends Response<ResponseBody>> implements Observer<T> {

  private Disposable disposable;
  private BaseView activity;
  private ResponseCallback callback;
  private boolean showProgress;
  private boolean canceled;// rxjava 操作中没有清除当前的activity引用，该标志指示activity是否已destroyed
  private Map<String, Object> params;
  private String url;
  // The user the request was made for; its filter key holds this id, whoever is logged in when it ends.
  private final String userId = com.baidu.baselibrary.util.AccountUtils.getUserId();

  public RequestSubscriber(String url, Map<String, Object> params, BaseView activity, ResponseCallback callback) {
    this.url = url;
    this.params = params;

    this.activity = activity;
    this.callback = callback;
    this.canceled = false;
  }

  public RequestSubscriber(String url, Map<String, Object> params, BaseView activity, boolean showProgress, ResponseCallback callback) {
    this.url = url;
    this.params = params;

    this.activity = activity;
    this.callback = callback;
    this.showProgress = showProgress;
    this.canceled = false;
  }

  /**
   * Without url and params, the removal key is still built, with the text null in place of the
   * URL.
   */
  public RequestSubscriber(BaseView activity, boolean showProgress, ResponseCallback callback) {
    this.activity = activity;
    this.callback = callback;
    this.showProgress = showProgress;
    this.canceled = false;
  }

  @Override
  public void onError(Throwable e) {
    Logger.log("ProgressSubscribe", "onError()");
    Logger.log(e);
    if (activity != null && showProgress && !canceled) {
      activity.showLoading(false);
    }

    if (callback != null && !canceled) {
      // Transport failures carry code -10000, the same code ObjectCallback uses for parse
      // failures.
      callback.onError(new ApiException(-10000, e.getMessage()));

    }

    // The page hash is the view's hashCode in decimal, or empty without a view; it must match the
    // hash used when the key was stored, or nothing is removed.
    String hashCode = "";
    if (activity != null) {
      hashCode = "" + activity.hashCode();
    }
    //移除map
    EventTracker.getInstance().removeKeyWithPage(url, params, hashCode, userId);

  }


  @Override
  public void onSubscribe(Disposable d) {
    this.disposable = d;
    if (activity != null && showProgress && !canceled) {
      activity.showLoading(true);
    }
  }

  @Override
  public void onNext(T ret) {
    if (canceled) {
      Logger.log("ProgressSubscribe", "onNext-->" + activity + "destroyed");
      return;
    }
    Logger.log("ProgressSubscribe", "onNext(" + ret.toString() + ")");
    if (ret.isSuccessful()) {
      if (callback != null) {
        callback.onResponse(ret);
      }
    } else if (ret.code() == 401) {
      Logger.log("ProgressSubscribe", "onNext()->tokenLose()");
      if (activity != null) {
        activity.onTokenLose();
      }
    } else {
      Logger.log("ProgressSubscribe", "onNext()->onFail()");
      if (callback != null) {
        callback.onError(new ApiException(ret.code(), ret.message()));
      }
    }
  }


  /**
   * Rx calls either onError or onComplete, never both, so the key is removed once per request.
   */
  @Override
  public void onComplete() {
    if (activity != null && showProgress && !canceled) {
      activity.showLoading(false);
    }

    String hashCode = "";
    if (activity != null) {
      hashCode = "" + activity.hashCode();
    }
    //移除map
    EventTracker.getInstance().removeKeyWithPage(url, params, hashCode, userId);
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public void setCanceled(boolean canceled) {
    this.canceled = canceled;
  }
}
