/*
 * Callbacks a recharge screen implements, in the order they usually arrive: the platform list,
 * then the amounts for one platform, then the order outcome. Only the platform-list failure has a
 * default body, so each implementer writes the other four.
 */
package contract;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.ZhifuBean;

import java.util.List;

/**
 * View of the recharge presenter (PayPresenter): the payment platforms, the amounts of the chosen
 * platform, and the order that was created or refused.
 */
public interface PayView extends BaseView<Object> {

    void onPayPlatformsLoaded(List<RechargePlatformBean> list);

    /** The platform list could not be had; a screen that shows nothing for it need not override. */
    default void onPayPlatformRulesFailed(ApiException e) {
    }

    /**
     * The wildcard lets a list of any ZhifuBean subtype be passed as it is, but the receiver can
     * read its elements only as ZhifuBean.
     */
    void onRechargeRulesLoaded(List<? extends ZhifuBean> list);

    void onCreateOrderSuccess(RechargeOrderBean rechargeOrderBean);

    void onCreateOrderFail(ApiException apiException);
}
