/*
 * Handles the server reply to DeepLinkManager's identify request. Sub code 0 turns the returned
 * fields into a web-format link through buildDeeplinkUri, opens it, confirms the identify and
 * clears the identity flag. Any other sub code, or a third failed request, records a Google Play
 * install and marks the deep link handled.
 */
package app.deeplink;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.tencent.common.util.PreferencesUtil;
import com.github.landerix.app.WebDeeplinkBean;

import callback.BannerCallback;
import log.Logger;

class LaunchCallback extends BannerCallback<WebDeeplinkBean> {

    final DeepLinkManager deepLinkManager;
    final int attempt;

    @Override
    public void onError(ApiException exception) {
        super.onError(exception);

        Logger.log("deeplink", "launch/open--fail-->" + exception.getErrorMessage());
        // Attempts 0 and 1 reschedule as 1 and 2, and attempt 2 gives up, so at most three
        // requests are made.
        if (attempt + 1 < 3) {
            deepLinkManager.scheduleUserIdentify(attempt + 1);
        } else {
            PreferencesUtil.put("install_from_google_play", true);
            deepLinkManager.markDeeplinkHandled();
        }
    }

    @Override
    public void onSuccess(HttpResult result, WebDeeplinkBean data) {
        Logger.log("deeplink", "launch/open--success-->" + data.toString());

        if (data.getSub_code() == 0) {
            deepLinkManager.installReferrerFetchCount = 0;
            deepLinkManager.openSource = DeepLinkManager.OPEN_SOURCE_LAUNCH_OPEN_API;
            deepLinkManager.buildDeeplinkUri(data);
            deepLinkManager.openCurrentDeeplink();
            deepLinkManager.tracker.userIdentifyConfirm();
            PreferencesUtil.put("user_identity_flag", false);
        } else {
            PreferencesUtil.put("install_from_google_play", true);
            deepLinkManager.markDeeplinkHandled();
        }
    }

    LaunchCallback(DeepLinkManager deepLinkManager, int attempt) {
        this.deepLinkManager = deepLinkManager;
        this.attempt = attempt;
    }
}
