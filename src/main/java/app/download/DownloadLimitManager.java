/*
 * Runs chapter downloads over a shared OkHttp client, with at most five active at once. download
 * builds an RxJava chain that fills in the task, runs a DownloadSubscribe on an IO thread and
 * reports to a DownloadObserver on the main thread. DownloadSubscribe registers its call through
 * tryAddTask; admitting a sixth task evicts the oldest one into a small pending queue. When the
 * observer sees the end of a download it calls markCompleted or markFailed, which free the task's
 * slot and, once nothing is active, start the oldest pending task.
 */
package app.download;

import android.text.TextUtils;

import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.NetworkUtil;

import config.AppConfig;

import app.network.NetworkClient;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class DownloadLimitManager {

    private final OkHttpClient client;
    private volatile static DownloadLimitManager instance;

    /**
     * Ceiling for active tasks and also for the pending queue size.
     */
    private final int maxConcurrent = 5;
    /**
     * One in-flight call per URL; this key check is what rejects duplicate downloads.
     */
    private final ConcurrentHashMap<String, Call> downloadingCalls = new ConcurrentHashMap<>();
    /**
     * Kept in admission order, so index 0 is always the oldest active task.
     */
    private final CopyOnWriteArrayList<DownloadInfo> activeTasks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DownloadInfo> pendingTasks = new CopyOnWriteArrayList<>();

    private DownloadLimitManager() {
        this.client = NetworkClient.getInstance().getOkHttpClient();
    }

    // Starts the oldest pending task once no task is active and the network is up.
    private void startNextPending() {
        // Pending tasks restart with a null callback, so whoever first asked for them is not
        // notified.
        if (AppContext.getContext() != null && NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            if (CollectionUtils2.isEmpty(activeTasks) && CollectionUtils2.isNotEmpty(pendingTasks)) {
                download(pendingTasks.get(0), null);
                pendingTasks.remove(0);
            }
        }
    }

    /**
     * Synchronized and run inside the Rx chain, on the thread that emits the URL. Replaces empty
     * fields with "" so DownloadInfo.equals and the path lookup never see null, then derives the
     * target file path from book, chapter and update time.
     */
    private synchronized DownloadInfo prepareTask(final DownloadInfo info) {
        if (null != info) {
            if (TextUtils.isEmpty(info.getUrl())) info.setUrl("");
            if (TextUtils.isEmpty(info.getBookId())) info.setBookId("");
            if (TextUtils.isEmpty(info.getChapterId())) info.setChapterId("");
            if (TextUtils.isEmpty(info.getUpdateTime())) info.setUpdateTime("");

            // Prepare path for download
            info.setFilePath(AppConfig.getChapterFilePath(info.getBookId(), info.getChapterId(), info.getUpdateTime()));
        }
        return info;
    }

    /**
     * Double-checked locking; the volatile field stops another thread from seeing a partly built
     * instance.
     */
    public static DownloadLimitManager getInstance() {
        if (null == instance) {
            synchronized (DownloadLimitManager.class) {
                if (null == instance) instance = new DownloadLimitManager();
            }
        }
        return instance;
    }

    /**
     * Evicts the oldest active task. It cancels the task's call and drops it from the URL map,
     * then requeues it. If five tasks already wait, the evicted one is dropped without being
     * requeued.
     */
    private synchronized void cancelFirstTask() {
        if (CollectionUtils2.isNotEmpty(activeTasks)) {
            DownloadInfo info = activeTasks.get(0);
            if (info == null) return;

            if (downloadingCalls != null) {
                Call call = downloadingCalls.get(info.getUrl());
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                downloadingCalls.remove(info.getUrl());
            }

            activeTasks.remove(0);
            Logger.print("cancelDownload===>" + info.getIndex() + ",===>" + info.getUrl());

            if (pendingTasks.size() < maxConcurrent) pendingTasks.add(info);
        }
    }

    /**
     * Called by DownloadSubscribe on an IO thread before it enqueues the call. Returns false for a
     * null task, an empty URL, a null call or a URL already in flight, and the caller then never
     * sends the request.
     */
    synchronized boolean tryAddTask(DownloadInfo info, Call call) {
        if (null == info) return false;

        if (null == downloadingCalls || downloadingCalls.containsKey(info.getUrl())
              || TextUtils.isEmpty(info.getUrl()) || null == call) return false;

        downloadingCalls.put(info.getUrl(), call);

        if (activeTasks != null && !activeTasks.contains(info)) {
            activeTasks.add(info);

            // Example: with five tasks active, a sixth makes the size 6. cancelTask on index 0
            // goes through cancelFirstTask, which moves the oldest into pending with status 3.
            // Five tasks stay active, and the new one is among them.
            if (activeTasks.size() > maxConcurrent) {
                cancelTask(activeTasks.get(0));
            }
        }

        // Runs after any eviction, so the newly admitted task is marked active even when the list
        // was already full.
        info.setStatus(0);
        return true;
    }

    /**
     * Cancels the passed active task. The oldest one is evicted and requeued as before. The passed
     * info gets status 3.
     */
    public synchronized void cancelTask(final DownloadInfo info) {
        if (null == info) return;

        if (CollectionUtils2.isNotEmpty(activeTasks)) {
            // A head match goes through cancelFirstTask and is requeued. A task further back is
            // only removed and its call cancelled, with no requeue.
            if (info.equals(activeTasks.get(0))) {
                cancelFirstTask();
            } else if (activeTasks.remove(info)) {
                Call call = downloadingCalls.get(info.getUrl());
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                downloadingCalls.remove(info.getUrl());
                Logger.print("cancelDownload===>" + info.getIndex() + ",===>" + info.getUrl());
            }

            // Only set when some task was active; with an empty active list the task keeps its old
            // status.
            info.setStatus(3);
        }
    }
    /**
     * Cancels every in-flight call and empties all three collections, so nothing pending restarts
     * afterwards.
     */
    public synchronized void cancelAll() {
        Collection<Call> calls = downloadingCalls.values();

        if (!calls.isEmpty()) {
            for (Call call : calls) {
                if (null != call) call.cancel();
            }
        }

        downloadingCalls.clear();
        activeTasks.clear();
        pendingTasks.clear();
    }

    /**
     * The task must not be null, since its URL is read before any check. If a context exists but
     * no network is up, the request is dropped rather than queued.
     */
    public synchronized void download(final DownloadInfo info, final DownloadCallback callback) {
        if (AppContext.getContext() != null && !NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            Logger.log("DownloadLimitManager", "download()-->Net Available. bookId: " + info.getBookId() + ", chapterIndex: " + info.getIndex());
            return;
        }

        if (TextUtils.isEmpty(info.getUrl())) {
            Logger.log("DownloadLimitManager", "download()-->url is empty. bookId: " + info.getBookId() + ", chapterIndex: " + info.getIndex());
            return;
        }

        Observable.just(info.getUrl())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String url) {
                        // Checks for a URL already in flight. If this filter drops the URL, the
                        // chain completes without an item, so DownloadObserver never gets a task
                        // and calls no callback.
                        return !downloadingCalls.containsKey(url);
                    }
                })
                .map(new Function<String, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(String url) {
                        return prepareTask(info);
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(DownloadInfo info) {
                        return Observable.create(new DownloadSubscribe(info));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DownloadObserver(callback));
    }

    /**
     * Not synchronized. It relies on the concurrent collections and releases the URL and slot
     * before startNextPending checks for an empty active list.
     */
    public void markFailed(final DownloadInfo info) {
        if (null == info) return;

        final String url = info.getUrl();
        if (TextUtils.isEmpty(url)) return;

        if (downloadingCalls != null) downloadingCalls.remove(url);
        if (activeTasks != null) activeTasks.remove(info);

        info.setStatus(5);
        startNextPending();
    }

    public void markCompleted(final DownloadInfo info) {
        if (null == info) return;

        final String url = info.getUrl();
        if (TextUtils.isEmpty(url)) return;

        if (downloadingCalls != null) downloadingCalls.remove(url);
        if (activeTasks != null) activeTasks.remove(info);

        info.setStatus(4);
        startNextPending();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
