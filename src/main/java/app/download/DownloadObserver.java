/*
 * Receives the result stream for one download and turns its end into manager bookkeeping plus a
 * callback. The task arrives first through onNext. Completion or error then marks it finished or
 * failed in DownloadLimitManager, which may start a pending task, before the caller's callback
 * runs.
 */
package app.download;

import android.text.TextUtils;

import com.baidu.baselibrary.request.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadObserver implements Observer<DownloadInfo> {
    private final DownloadCallback callback;
    private Disposable subscription;
    private DownloadInfo downloadInfo;

    public DownloadObserver(DownloadCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        // No failure callback fires unless a task with a URL was emitted first.
        if (downloadInfo != null && !TextUtils.isEmpty(this.downloadInfo.getUrl())) {
            // Any error that is not an ApiException, such as an OkHttp IOException, is wrapped
            // with code -10000 and the original message.
            ApiException ex = new ApiException(-10000, e.getMessage());
            if (e instanceof ApiException) {
                ex = (ApiException) e;
            }

            DownloadLimitManager.getInstance().markFailed(downloadInfo);

            if (callback != null) callback.onFailure(downloadInfo, ex);
        }
    }

    @Override
    public void onComplete() {
        if (null != downloadInfo) {
            DownloadLimitManager.getInstance().markCompleted(downloadInfo);

            if (callback != null) callback.onSuccess(downloadInfo);
        }
    }
}
