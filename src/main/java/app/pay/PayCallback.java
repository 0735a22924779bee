/*
 * Declares the three results a recharge caller receives: success, a failure with a code and
 * message, and the server-created order before payment starts.
 */
package app.pay;

import com.github.landerix.zhifu.RechargeOrderBean;

public interface PayCallback {
    void onSuccess();//充值成功

    void onFailure(int code, String message);

    void onRechargeOrder(RechargeOrderBean rechargeOrderBean);//创建订单 orderId
}
