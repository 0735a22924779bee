/*
 * Instantiates nine task classes from y8 (image, update, network, ad, push, analytics, storage,
 * share and login tasks) and calls a fixed series of their methods inside keep(). @Keep stops code
 * shrinking from removing or renaming the class. No task object is stored, so each one exists only
 * for this single call.
 */
package com.star.saganovel.manager;

import androidx.annotation.Keep;

import y8.AdTasks;
import y8.AnalyticsTasks;
import y8.NetworkTasks;
import y8.StorageTasks;
import y8.PushTasks;
import y8.UpdateTasks;
import y8.LoginTasks;
import y8.ShareTasks;
import y8.ImageTasks;

@Keep
public class ObjectiveNewDocumentary {
    public void keep() {
        //图片组件
        ImageTasks imageTasks = new ImageTasks();
        imageTasks.initConfig();
        imageTasks.initPlaceholders();
        imageTasks.initTransformations();
        imageTasks.initDecoder();
        imageTasks.initRequestOptions();
        imageTasks.initLoader();
        imageTasks.initDiskCache();
        imageTasks.initMemoryCache();
        imageTasks.initTransitions();
        //更新组件
        UpdateTasks updateTasks = new UpdateTasks();
        updateTasks.prepareUpdate();
        updateTasks.checkUpdate();
        updateTasks.clearUpdate();
        updateTasks.applyUpdate();
        updateTasks.showUpdateDialog();
        updateTasks.initUpdate();
        updateTasks.finishUpdate();
        //网络 缓存
        NetworkTasks networkTasks = new NetworkTasks();
        networkTasks.initDns();
        networkTasks.initCookies();
        networkTasks.initRetry();
        networkTasks.initInterceptors();
        networkTasks.initHeaders();
        networkTasks.initTimeouts();
        networkTasks.initClient();
        networkTasks.initLogging();
        networkTasks.initCache();
        //广告组建
        AdTasks adTasks = new AdTasks();
        adTasks.loadRewardAd();
        adTasks.loadInterstitialAd();
        adTasks.loadNativeAd();
        adTasks.loadSplashAd();
        adTasks.loadBannerAd();
        adTasks.initAdSdk();
        //推送组建
        PushTasks pushTasks = new PushTasks();
        pushTasks.registerToken();
        pushTasks.handleLaunchMessage();
        pushTasks.initPush();
        pushTasks.createChannels();
        //数据统计
        AnalyticsTasks analyticsTasks = new AnalyticsTasks();
        analyticsTasks.initAnalytics();
        analyticsTasks.flushEvents();
        analyticsTasks.setSuperProperties();
        analyticsTasks.setUserProperties();
        analyticsTasks.trackLaunch();
        analyticsTasks.trackInstall();
        analyticsTasks.enableAutoTrack();
        //存储
        new StorageTasks().initStorage();
        //分享组件
        ShareTasks shareTasks = new ShareTasks();
        shareTasks.initShare();
        shareTasks.setShareCallback();
        shareTasks.registerPlatforms();
        //登录
        LoginTasks loginTasks = new LoginTasks();
        loginTasks.clearExpiredSession();
        loginTasks.loadUserInfo();
        loginTasks.registerLoginListener();
        loginTasks.initThirdPartyLogin();
        loginTasks.initLogin();
        loginTasks.syncUserInfo();
        loginTasks.refreshToken();
        loginTasks.restoreSession();
        loginTasks.checkLoginState();
    }
}
