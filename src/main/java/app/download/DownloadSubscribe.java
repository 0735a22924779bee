/*
 * Emits one download task and performs its HTTP request. It first emits the task so the observer
 * knows which task the outcome belongs to. Then it builds a GET call on the manager's shared
 * client and asks the manager to admit it. Only an admitted call is enqueued. OkHttp's callback
 * then either saves the chapter body and completes the stream, or reports an HTTP error or an
 * IOException as a stream error.
 */
package app.download;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.request.ApiException;

import app.reader.ByteUtils;

import log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {

    private final DownloadInfo info;

    public DownloadSubscribe(DownloadInfo info) {
        this.info = info;
    }

    @Override
    public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
        String url = info.getUrl();

        // Emitted before the request exists, so even an early failure reaches the observer with a
        // known task.
        emitter.onNext(info);

        Request request = new Request.Builder().url(url).build();
        Call call = DownloadLimitManager.getInstance().getClient()
                .newCall(request);

        // When the manager refuses the call, subscribe returns without completing or failing the
        // emitter, so neither observer callback runs.
        if (!DownloadLimitManager.getInstance().tryAddTask(info, call)) return;

        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    Logger.log("DownloadSubscribe-->onResponse: success, bookId: " + info.getBookId() + ", chapterIndex: " + info.getIndex());

                    // The chapter is written by book, chapter and update time before completion is
                    // signalled, so onSuccess runs only after this call returns.
                    ByteUtils.saveChapter(
                            info.getBookId(),
                            info.getChapterId(),
                            info.getUpdateTime(),
                            response.body()
                    );

                    emitter.onComplete();
                }
                else {
                    Logger.log("DownloadSubscribe-->onResponse: ApiException, bookId: " + info.getBookId() + ", chapterIndex: " + info.getIndex() + ", response: " + response.toString());

                    // The HTTP status code and reason phrase become the error the failure callback
                    // receives unchanged.
                    ApiException apiException = new ApiException(response.code(), response.message());
                    response.close();
                    emitter.onError(apiException);
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.log("DownloadSubscribe-->onResponse: onFailure, bookId: " + info.getBookId() + ", chapterIndex: " + info.getIndex() + ", msg: " + e.getMessage());
                emitter.onError(e);
            }
        });
    }
}
