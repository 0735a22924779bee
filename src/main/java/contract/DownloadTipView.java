/*
 * Callbacks for a chapter purchase: the rules arrive through onPuchaseInfoLoaded, followed by
 * either the purchase result or an ApiException.
 */
package contract;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.PurchaseInfoBean;

/**
 * View of the chapter-purchase presenter (GraduateAccommodateEdition): the purchase rules of a
 * chapter, the result of buying it, or the failure.
 */
public interface DownloadTipView extends BaseView<PurchaseInfoBean> {

    void onPuchaseInfoLoaded(PurchaseInfoBean purchaseInfoBeans);

    void onPurchaseResult(PayResultBean data);

    void showError(ApiException e);
}
