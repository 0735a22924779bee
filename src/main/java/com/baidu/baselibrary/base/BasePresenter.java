/*
 * Base presenter that sends HTTP requests for its view through an ApiService from NetworkClient
 * and hands each result to a ResponseCallback through a RequestSubscriber. Most request methods
 * first pass canAddRequest, which fails fast when there is no network and otherwise lets
 * EventTracker decide by path, params and view hash. The get overloads that take a DataEnum also
 * serve bodies cached in CacheStore, and getFromNet writes successful network bodies back into it.
 * Every started subscriber is kept in one list, so that onDestroy, on the ON_DESTROY lifecycle
 * event, can clear mView and flag all of them as canceled.
 */
package com.baidu.baselibrary.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.DataEnum;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.JsonUtils;
import com.baidu.baselibrary.util.NetworkUtil;

import app.network.ApiService;
import app.network.EventTracker;
import app.network.LifecycleTransformer;
import app.network.NetworkClient;
import app.network.RequestSubscriber;
import app.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import retrofit2.Response;

import app.apicache.CacheStore;

import io.reactivex.functions.Function;

/**
 * 页面与数据的中间部位
 *
 * @param <V> 对应的页面
 */

public abstract class BasePresenter<V extends BaseView> implements LifecycleObserver {

    /**
     * The view that requests report to. It is set by the constructor or attachView and cleared by
     * onDestroy; while it is null, requests are built with a null lifecycle subject and an empty
     * page key.
     */
    public V mView;
    /**
     * Every RequestSubscriber this presenter has started, appended after each subscribe. Nothing
     * in this class removes entries, so notifyViewDestroyed flags all of them, finished ones
     * included.
     */
    private List<RequestSubscriber> subscribes = new ArrayList<>();


    /**
     * Gate used before most requests. When a context exists and NetworkUtil reports no network, it
     * reports ApiException -10001 to callback and returns false. Otherwise the answer comes from
     * EventTracker.shouldRequestWithPage for this path, params and view; with no context the
     * network check is skipped.
     */
    private boolean canAddRequest(String httpPath, Map<String, Object> paramMap, ResponseCallback callback) {
        String vHashCode = "";
        try {
            if (AppContext.getContext() != null && !NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                callback.onError(new ApiException(-10001, "Net Available."));
                return false;
            }
            if (mView != null) {
                // The view's hash code as a string is the page key given to EventTracker; it stays
                // empty when no view is attached.
                vHashCode = mView.hashCode() + "";
            }
            Logger.logRequest("BasePresenter-->checkAddRequest-->path: " + httpPath + ", param: " + JsonUtils.toJson(paramMap));
            // A missing token is only logged here; it does not block the request.
            if (TextUtils.isEmpty(AccountUtils.getToken())) {
                Logger.logRequest("BasePresenter-->checkAddRequest-->token is empty: " + TextUtils.isEmpty(AccountUtils.getSavedToken()));
            }
        } catch (Exception e) {
            // Any exception in the checks above, including one thrown by callback.onError, is only
            // logged, and the decision still falls through to EventTracker with whatever page key
            // was set by then.
            e.printStackTrace();
            Logger.logRequest("BasePresenter-->checkAddRequest-->exception: " + e.getMessage());
        }

        return EventTracker.getInstance().shouldRequestWithPage(httpPath, paramMap, vHashCode);
    }

    /**
     * The view is cleared first, so requests started afterwards get a null lifecycle subject; then
     * the running subscribers are flagged as canceled.
     */
    private void detachView() {
        this.mView = null;
        notifyViewDestroyed();
    }

    /**
     * Called when the holder view is destroyed
     */
    private void notifyViewDestroyed() {
        //通知所有正在执行的请求
        if (CollectionUtils2.isNotEmpty(subscribes)) {
            for (int i = 0; i < subscribes.size(); i++) {
                // This only sets a flag on each subscriber and disposes nothing, so how a canceled
                // subscriber stops reporting depends on RequestSubscriber.
                subscribes.get(i).setCanceled(true);
            }
        }
    }

    /**
     * Leaves mView null until attachView is called.
     */
    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * Observable.concat starts each source only after the previous one completes, and one
     * subscriber and callback receive all of their responses in order. No canAddRequest check runs
     * here.
     */
    public void concatRequest(Iterable<ObservableSource<Response<ResponseBody>>> requestList, boolean shouldShowLoading, ResponseCallback callback) {
        Observable o = Observable.concat(requestList)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(mView, shouldShowLoading, callback);
        o.subscribe(subscribe);
        subscribes.add(subscribe);
    }

    /**
     * 从Db里获取Rx
     *
     * @param key
     * @return
     */
    private Observable<Response<ResponseBody>> getFromCache(String key) {
        // A null or empty string from CacheStore.load means nothing is cached; callers test the
        // returned null to choose the network branch.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<Response<ResponseBody>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Response<ResponseBody>> e) throws Exception {
                // The loaded string itself becomes the body of a successful response with no media
                // type, so the subscriber handles cached data the same way as network data.
                ResponseBody responseBody = ResponseBody.create(key, null);
                e.onNext(Response.success(responseBody));
                e.onComplete();
            }
        });
    }

    /**
     * get请求全部参数
     *
     * @param path              接口地址
     * @param paramMap          参数
     * @param shouldShowLoading 是否显示loading
     * @param dataEnum          数据隔离级别
     * @param callback          本次请求的回调
     */
    protected void get(String path, Map<String, Object> paramMap, boolean shouldShowLoading, DataEnum dataEnum, ResponseCallback callback) {
        //  为空 创建一个
        if (paramMap == null) {
            // An empty map replaces null, so CacheStore and the network call in this overload
            // never get null params.
            paramMap = new HashMap<>();
        }

        Observable<Response<ResponseBody>> cacheResponseObservable = null;
        RequestSubscriber<Response<ResponseBody>> cacheRequestSubscribe = null;
        //读数据
        if (dataEnum == DataEnum.CACHE_ONLY) {
            // In CACHE_ONLY mode a cache hit is the only source; the network branch below runs
            // only on a miss.
            String cacheKey = CacheStore.INSTANCE.load(path, paramMap);
            Logger.logCache(cacheKey);
            cacheResponseObservable = getFromCache(cacheKey);
            if (cacheResponseObservable != null) {
                cacheResponseObservable = cacheResponseObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(this.mView == null ? null : mView.getLifecycleSubject()));
                cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                cacheResponseObservable.subscribe(cacheRequestSubscribe);
            }
        }

        //如果有数据就直接返回
        Observable<Response<ResponseBody>> netResponseObservable = null;
        RequestSubscriber<Response<ResponseBody>> netRequestSubscribe = null;
        // Runs for NET_ONLY, and for CACHE_ONLY when nothing was cached.
        if (dataEnum == DataEnum.NET_ONLY || (dataEnum == DataEnum.CACHE_ONLY && cacheResponseObservable == null)) {
            Logger.log("fromNet====");

            //通知view这次请求允许发出，允许发出则往下走，否则直接return掉
            String vHashCode = "";
            if (mView != null) {
                vHashCode = mView.hashCode() + "";
            }
            // Only EventTracker is asked here, without the network check that canAddRequest makes.
            // An early return loses nothing, because no cache subscriber is started on this path.
            if (!EventTracker.getInstance().shouldRequestWithPage(path, paramMap, vHashCode)) {
                return;
            }

            netResponseObservable = getFromNet(path, paramMap)
                    .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));

            netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
            netResponseObservable.subscribe(netRequestSubscribe);
        }

        // CACHE_NET has four outcomes. No cache and the gate passes gives the network only; cache
        // but no network gives the cache only; cache, network and the gate passing gives the cache
        // and then the network in one stream; cache with the gate refusing gives the cache only.
        if (dataEnum == DataEnum.CACHE_NET) {
            String cacheKey = CacheStore.INSTANCE.load(path, paramMap);
            Logger.logCache(cacheKey);
            Observable<Response<ResponseBody>> cacheObservable = getFromCache(cacheKey);
            // Built up front for both branches, but subscribed only in the branches that use it.
            Observable<Response<ResponseBody>> netObservable = getFromNet(path, paramMap);
            if (cacheObservable == null) {
                //没有缓存，只请求网络，加一次拦截
                if (canAddRequest(path, paramMap, callback)) {
                    netResponseObservable = netObservable
                            .compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                    netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                    netResponseObservable.subscribe(netRequestSubscribe);
                }
            } else {
                //有缓存，没网的情况下，直接返回
                if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                    cacheObservable = cacheObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                    cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                    cacheObservable.subscribe(cacheRequestSubscribe);
                } else if (canAddRequest(path, paramMap, callback)) {
                    //有网时先返回缓存再返回网络数据，同一个回调
                    netResponseObservable = Observable.concat(cacheObservable, netObservable)
                            .compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                    // Loading is forced off here. callback gets the cached response first and the
                    // network response after it, because concat subscribes to the network call
                    // only once the cache source has completed.
                    netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, false, callback);
                    netResponseObservable.subscribe(netRequestSubscribe);
                } else {
                    // The gate refused, so only the cache is delivered.
                    cacheObservable = cacheObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                    cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                    cacheObservable.subscribe(cacheRequestSubscribe);
                }
            }
        }
        // Only subscribers that were actually started are recorded, for notifyViewDestroyed to
        // flag.
        if (cacheRequestSubscribe != null) {
            subscribes.add(cacheRequestSubscribe);
        }
        if (netRequestSubscribe != null) {
            subscribes.add(netRequestSubscribe);
        }
    }

    /**
     * get请求全部参数 带loading请求
     *
     * @param path              接口地址
     * @param paramMap          参数
     * @param shouldShowLoading 是否显示loading
     * @param dataEnum          数据隔离级别
     * @param callback          缓存数据的回调
     * @param moreDataCallback  网络数据的回调
     */
    protected void get(String path, Map<String, Object> paramMap, boolean shouldShowLoading, DataEnum dataEnum, ResponseCallback callback, ResponseCallback moreDataCallback) {
        //  为空 创建一个
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        Observable<Response<ResponseBody>> cacheResponseObservable = null;
        RequestSubscriber<Response<ResponseBody>> cacheRequestSubscribe = null;
        //读数据
        if (dataEnum == DataEnum.CACHE_ONLY) {
            // A CACHE_ONLY hit reports to callback only; moreDataCallback is not used.
            String cacheKey = CacheStore.INSTANCE.load(path, paramMap);
            Logger.logCache(cacheKey);
            cacheResponseObservable = getFromCache(cacheKey);
            if (cacheResponseObservable != null) {
                cacheResponseObservable = cacheResponseObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(this.mView == null ? null : mView.getLifecycleSubject()));
                cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                cacheResponseObservable.subscribe(cacheRequestSubscribe);
            }
        }

        //如果有数据就直接返回
        Observable<Response<ResponseBody>> netResponseObservable = null;
        RequestSubscriber<Response<ResponseBody>> netRequestSubscribe = null;
        // In this overload, NET_ONLY and a CACHE_ONLY miss go straight to the network with no
        // canAddRequest or EventTracker check, and report to moreDataCallback.
        if (dataEnum == DataEnum.NET_ONLY || (dataEnum == DataEnum.CACHE_ONLY && cacheResponseObservable == null)) {
            Logger.log("fromNet====");

            netResponseObservable = getFromNet(path, paramMap)
                    .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));

            netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, moreDataCallback);
            netResponseObservable.subscribe(netRequestSubscribe);
        }

        if (dataEnum == DataEnum.CACHE_NET) {
            String cacheKey = CacheStore.INSTANCE.load(path, paramMap);
            Logger.logCache(cacheKey);
            Observable<Response<ResponseBody>> cacheObservable = getFromCache(cacheKey);
            Observable<Response<ResponseBody>> netObservable = getFromNet(path, paramMap);
            if (cacheObservable == null) {
                //没有缓存，只请求网络，加一次拦截
                if (canAddRequest(path, paramMap, moreDataCallback)) {
                    netResponseObservable = netObservable
                            .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
                    netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, moreDataCallback);
                    netResponseObservable.subscribe(netRequestSubscribe);
                }
            } else {
                //有缓存，没网的情况下，直接返回
                if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                    cacheObservable = cacheObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
                    cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, shouldShowLoading, callback);
                    cacheObservable.subscribe(cacheRequestSubscribe);
                } else {
                    //网络通且有缓存，先拿缓存再拿网络数据
                    cacheObservable = cacheObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                    // Cache and network get separate subscribers and callbacks here instead of one
                    // concatenated stream, so the cached result goes to callback and the network
                    // result goes to moreDataCallback.
                    cacheRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, false, callback);
                    cacheObservable.subscribe(cacheRequestSubscribe);

                    // If the gate refuses, only the cached result above is delivered.
                    if (canAddRequest(path, paramMap, moreDataCallback)) {
                        netResponseObservable = netObservable.compose(new LifecycleTransformer<Response<ResponseBody>>(mView != null ? mView.getLifecycleSubject() : null));
                        netRequestSubscribe = new RequestSubscriber<>(path, paramMap, this.mView, false, moreDataCallback);
                        netResponseObservable.subscribe(netRequestSubscribe);
                    }
                }
            }
        }
        if (cacheRequestSubscribe != null) {
            subscribes.add(cacheRequestSubscribe);
        }
        if (netRequestSubscribe != null) {
            subscribes.add(netRequestSubscribe);
        }
    }


    /**
     * get请求部分参数
     *
     * @param path
     * @param paramMap
     * @param responseCallback
     */
    protected void get(String path, Map<String, Object> paramMap, ResponseCallback responseCallback) {
        if (!canAddRequest(path, paramMap, responseCallback)) {
            return;
        }
        // A plain query GET through getWithQuery. Unlike the DataEnum overloads, which use
        // getFromNet, it neither reads nor writes CacheStore.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .getWithQuery(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        // This constructor takes no loading flag; the WithLoading variants pass true.
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap, this.mView, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * get 请求带loading
     *
     * @param path              接口地址
     * @param paramMap          参数
     * @param responseCallback  本次请求的回调
     */
    protected void getWithLoading(String path, Map<String, Object> paramMap, ResponseCallback responseCallback) {
        if (!canAddRequest(path, paramMap, responseCallback)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .getWithQuery(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));

        // Same request as get(path, paramMap, callback), except the subscriber is told to show
        // loading.
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap,this.mView,true,responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * get请求
     *
     * @param path
     * @param responseCallback
     */
    protected void get(String path, ResponseCallback responseCallback) {
        // paramMap is null for both the gate and the subscriber, since only the path is requested.
        if (!canAddRequest(path, null, responseCallback)) {
            return;
        }
        // get(path) sends no query map.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .get(path)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, null, this.mView, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * get 请求带loading
     * @param path
     * @param responseCallback
     */
    protected void getWithLoading(String path, ResponseCallback responseCallback) {
        if (!canAddRequest(path, null, responseCallback)) {
            return;
        }
        // Same request as get(path, callback), but with loading shown.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .get(path)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));

        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path,null,this.mView,true,responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求
     * @param path
     * @param paramMap
     * @param responseCallback
     */
    protected void post(String path, Map<String, Object> paramMap, ResponseCallback responseCallback) {
        if (!canAddRequest(path, paramMap, responseCallback)) {
            return;
        }
        // paramMap is sent as a form post through postFormRx.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postFormRx(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap, this.mView,  responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求带loading
     * @param path
     * @param paramMap
     * @param responseCallback
     */
    protected void postWithLoading(String path, Map<String, Object> paramMap, ResponseCallback responseCallback) {
        if (!canAddRequest(path, paramMap, responseCallback)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postFormRx(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap, this.mView, true, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求带loading
     * @param path
     * @param paramMap
     * @param shouldShowLoading
     * @param responseCallback
     */
    protected void post(String path, Map<String, Object> paramMap, boolean shouldShowLoading, ResponseCallback responseCallback) {
        // Lets the caller choose whether loading is shown, while post and postWithLoading fix that
        // choice.
        if (!canAddRequest(path, paramMap, responseCallback)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postFormRx(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
       //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap, this.mView, shouldShowLoading,responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求
     * @param path
     * @param responseCallback
     */
    protected void post(String path, ResponseCallback responseCallback) {
        if (!canAddRequest(path, null, responseCallback)) {
            return;
        }
        // postEmpty sends a POST with no parameters.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postEmpty(path)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, null, this.mView, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求带loading
     * @param path
     * @param responseCallback
     */
    protected void postWithLoading(String path, ResponseCallback responseCallback) {
        if (!canAddRequest(path, null, responseCallback)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postEmpty(path)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, null,this.mView,true, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求   传入requestBody 带loading
     * @param path
     * @param body
     * @param responseCallback
     */
    protected void postJsonWithLoading(String path, RequestBody body, ResponseCallback responseCallback) {
        // Unlike postJson, this runs no canAddRequest check, so the request is sent with neither
        // the network nor the EventTracker gate, and loading is shown.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postJsonBody(path, body)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, null,this.mView,true, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * post 请求   传入requestBody
     * @param path
     * @param body
     * @param responseCallback
     */
    protected void postJson(String path, RequestBody body, ResponseCallback responseCallback) {
        // The gate gets null params because the body is not a map; EventTracker sees only the
        // path.
        if (!canAddRequest(path, null, responseCallback)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .postJsonBody(path, body)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, null, this.mView, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * delete 请求
     * @param path
     * @param paramMap
     * @param responseCallback
     */
    protected void deleteWithLoading(String path, Map<String, Object> paramMap, ResponseCallback responseCallback) {
        // Sent without canAddRequest. The query map goes through deleteWithQuery and loading is
        // shown.
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .deleteWithQuery(path, paramMap)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path, paramMap,this.mView,true, responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * Sends a DELETE with no query map, without canAddRequest, and shows loading.
     */
    protected void deleteWithLoading(String path, ResponseCallback responseCallback) {
        Observable<Response<ResponseBody>> observable = NetworkClient.getInstance()
                .createService(ApiService.class)
                .delete(path)
                .compose(new LifecycleTransformer<Response<ResponseBody>>(mView == null ? null : mView.getLifecycleSubject()));
        //显示loading框
        RequestSubscriber<Response<ResponseBody>> subscribe = new RequestSubscriber<Response<ResponseBody>>(path,null,this.mView,true,responseCallback);
        observable.subscribe(subscribe);
        this.subscribes.add(subscribe);
    }

    /**
     * 从网络获取数据
     *
     * @param path
     * @param paramMap
     * @return
     */
    private Observable<Response<ResponseBody>> getFromNet(final String path, final Map<String, Object> paramMap) {
        // Used by all DataEnum paths of get. It issues getWithQuery and writes each non-empty
        // body into CacheStore under the same path and params.
        return NetworkClient.getInstance()
                .createService(ApiService.class)
                .getWithQuery(path, paramMap)
                .map(new Function<Response<ResponseBody>, Response<ResponseBody>>() {
                    @Override
                    public Response<ResponseBody> apply(Response<ResponseBody> http) {
                        // A non-2xx response goes on as it is, with its status and error body.
                        if (!http.isSuccessful()) {
                            return http;
                        }
                        try {
                            String json = "";
                            if (http.body() != null) {
                                // string() consumes the OkHttp body, which is why a fresh body is
                                // built from the text below.
                                json = http.body().string();
                            }
                            // A null or empty body is neither cached nor treated as an error; it
                            // continues as a success with an empty body.
                            if (!TextUtils.isEmpty(json)) {
                                //保存在db中
                                CacheStore.INSTANCE.saveIfSuccess(path, paramMap, json);
                            }
                            // Response.success builds a fresh 200 response, so the original
                            // headers and status line are dropped and the subscriber sees only the
                            // JSON text.
                            return Response.success(ResponseBody.create(json, MediaType.parse("application/json")));
                        } catch (Exception e) {
                            // A failure while reading or saving the body is logged before the
                            // error result below is built.
                            Logger.logException(e);
                            Map<String, Object> params = new HashMap<>();
                            params.put("code", -1);
                            params.put("msg", TextUtils.isEmpty(e.getMessage()) ? "unKnown error" : e.getMessage());
                            String json = JsonUtils.toJson(params);
                            return Response.error(-1, ResponseBody.create(json, MediaType.parse("application/json")));
                        }
                    }
                });
    }

    /**
     * 将V和P绑定
     *
     * @param baseView
     */
    public void attachView(@NonNull V baseView) {
        // Replaces the view for requests started from now on; subscribers already running were
        // given the earlier view when they were built.
        this.mView = baseView;
    }

    /**
     * 当页面销毁时
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on ON_DESTROY of any Lifecycle that this presenter has been added to as an
        // observer.
        this.detachView();
    }

    /**
     * 销毁所有请求
     */
    private void disposeAllSubscribe() {
        // Disposes the Disposable of each recorded subscriber that has one, whereas
        // notifyViewDestroyed only sets the cancel flag.
        if (CollectionUtils2.isNotEmpty(subscribes)) {
            for (int i = 0; i < subscribes.size(); i++) {
                if (subscribes.get(i).getDisposable() != null) {
                    subscribes.get(i).getDisposable().dispose();
                }
            }
        }
    }


}
