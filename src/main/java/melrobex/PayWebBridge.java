/*
 * Exposes methods to JavaScript in a WebView pay page. The page reads the account, token, book id,
 * common parameters and top-up source details, asks for MD5 request signatures, and reports pay
 * errors, successes and top-up results. These reports reach the app through event-bus posts, the
 * FacebookTracker and Educate trackers, and by finishing the hosting Activity. The context must be
 * an Activity for the finish and tracking calls to do anything, and mode decides whether a
 * purchase also closes the page.
 */
package melrobex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.JsonUtils;
import com.star.legislationSettlement.Educate;
import com.tencent.common.util.PreferencesUtil;

import app.analytics.FacebookTracker;
import com.baidu.baselibrary.util.HashUtils;
import event.PayErrorEvent;
import log.Logger;
import parameters.PublicParamsBuilder;
import recharge.PaySuccessEvent;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和网页交互的桥
 */
public class PayWebBridge {
    /**
     * Handed back unchanged to the page by getBookId.
     */
    private String bookId;
    private final Context context;
    /**
     * Compared with TYPE_PAY_WEB_ORDER in uploadPurchaseEvent to decide whether a purchase closes
     * the page.
     */
    private final int mode;
    public PayWebBridge(Context context, int mode, String bookId){
        this.context=context;
        this.mode=mode;
        this.bookId=bookId;
    }

    /**
     * Joins every key and value in the order the JSON object's key iterator yields them. For
     * example, {"a":"1","b":"2"} becomes a=1&b=2; the signing key is then appended and the MD5 of
     * the whole string is returned. If the JSON is malformed the error is only printed, and the
     * signature covers the signing key alone.
     */
    @JavascriptInterface
    public String getSign(String paramJSON){
        StringBuilder baseString=new StringBuilder();
        try {
            JSONObject jsonObject=new JSONObject(paramJSON);
            Iterator<String> keys=jsonObject.keys();
            while(keys.hasNext()){
                String key=keys.next();
                // optString turns numbers and nested objects into their text form, so they are
                // signed as that text.
                String value=jsonObject.optString(key);
                //键值对的组合
                baseString.append(key);
                baseString.append("=");
                baseString.append(value);
                //每组键值对用&连接
                baseString.append("&");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        String baseStr=baseString.toString();
        int length=baseStr.length();
        // Removes the final separator so that the signing key follows the last value directly.
        if(length>0&&baseStr.endsWith("&")){
            //去掉最后一个&符号
            baseStr=baseStr.substring(0,length-1);
        }
        //拼接secretKey
        baseStr+="SIGN_SECRET_PLACEHOLDER";
        return HashUtils.md5(baseStr);
    }
    //获取用户id
    @JavascriptInterface
    public String getAccountId(){
        return AccountUtils.getAccountId();
    }
    //获取token
    @JavascriptInterface
    public String getToken(){
        return AccountUtils.getToken();
    }
    //获取广告id
    @JavascriptInterface
    public String getAdId(){
        // Returns an empty string when no ad id has been stored.
        return PreferencesUtil.get("adId","");
    }
    @JavascriptInterface
    public String getD(){
        return "";
    }
    @JavascriptInterface
    public String getBookId(){
        return bookId;
    }
    //支付失败时回调
    @JavascriptInterface
    public void onPayError(){
        EventBusUtils.post(new PayErrorEvent());
    }
    //获取公共参数
    @JavascriptInterface
    public String getCommonParams(){
        // Returns the builder's parameters as JSON, or an empty string if the conversion throws.
        Map<String,String> map=new PublicParamsBuilder().build();
        String json="";
        try {
            json= JsonUtils.toJson(map);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }
    //通知APP可过支付页面
    @JavascriptInterface
    public void finishPayWebPage(){
        // Only an Activity that is not already finishing or destroyed is closed; any other context
        // is ignored.
        if(context!=null
                &&context instanceof Activity
                &&!((Activity) context).isFinishing()
                &&!((Activity) context).isDestroyed()){
            ((Activity) context).finish();
        }
    }
    //打印结果
    @JavascriptInterface
    public void printContent(String content){
        // Writes to standard output, not to the app's Logger.
        System.out.println(content);
    }

    /**
     * 统一签名函数以accountId和orderNo拼接然后追加密钥加密
     * @param orderNo 订单号
     * @param outTradeNo 支付单号
     */
    @JavascriptInterface
    public String getSign(String orderNo, String outTradeNo) {
        String baseStr = String.format(
                "account_id=%s" + "&" +
                        "order_no=%s" + "&" +
                        "out_trade_no=%s",
                AccountUtils.getAccountId(),
                orderNo,
                outTradeNo);
        //拼接secretKey
        baseStr+="SIGN_SECRET_PLACEHOLDER";
        return HashUtils.md5(baseStr);
    }

    //上传广告开始支付的事件
    @JavascriptInterface
    public void uploadStartPayEvent(float amount){
        // Tracking needs an Activity, so calls from any other context are dropped without logging.
        if(context!=null&&context instanceof Activity){
            Logger.log("JSCallAndroid-->uploadStartPayEvent");
            FacebookTracker.getInstance().trackInitiateCheckout((Activity) context,amount);
        }
    }
    //上传广告支付成功的事件
    @JavascriptInterface
    public void uploadPurchaseEvent(String price, String currency, String orderId){
        Logger.log("JSCallAndroid-->uploadPurchaseEvent-->price==>"+price+" currency==>"+currency+" orderId==>"+orderId);
        if(context!=null&&context instanceof Activity){
            try{
                // A price that does not parse throws here, which skips tracking, the success event
                // and the page finish; the error is only printed.
                double dPrice=Double.parseDouble(price);
                FacebookTracker.getInstance().trackPurchase((Activity) context,dPrice,orderId);
                EventBusUtils.post(new PaySuccessEvent());
                // Only in order mode does a successful purchase close the pay page.
                if(mode==TYPE_PAY_WEB_ORDER
                        &&!((Activity) context).isDestroyed()
                        &&!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //上传充值事件
    @JavascriptInterface
    public void uploadTopUpEvent(String itemId,String itemType,String bookModule,String bookModuleId,int topUpAmount,int bonusGold,String topUpMethod,String topUpOrderId){
        try{
            Logger.log("JSCallAndroid-->uploadTopUpEvent-->topUpMethod: "+topUpMethod+", topUpOrder: "+topUpOrderId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上传充值结果事件
     */
    @JavascriptInterface
    public void uploadTopUpResultEvent(boolean topUpResult,String currencyType,String payType,String topUpOrderId,String topUpSource,String topUpAmount,int topUpGold,int topUpBookTime,String topUpMethod,String itemId){
        try{
            // The item type is book only when Educate has a page tab. A topUpAmount that is not a
            // number makes parseDouble throw, so nothing is tracked.
            Educate.INSTANCE.trackTopUpResult(Educate.INSTANCE.getPageTab(), TextUtils.isEmpty(Educate.INSTANCE.getPageTab())?"":"book", topUpOrderId, topUpResult, "", Double.parseDouble(topUpAmount), topUpGold, topUpBookTime, topUpMethod, null, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mode value that makes uploadPurchaseEvent finish the Activity.
     */
    private final int TYPE_PAY_WEB_ORDER=2;
    /**
     * 埋点充值源信息给后台,PS:有些可能为空
     */
    @JavascriptInterface
    public String getTopUpSourceInfo(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("item_id",Educate.INSTANCE.getPageTab());
            jsonObject.put("item_type",TextUtils.isEmpty(Educate.INSTANCE.getPageTab())?"":"book");//有商品id时写入book
            jsonObject.put("top_up_source",Educate.INSTANCE.getTopUpSource());
            jsonObject.put("book_module",Educate.INSTANCE.getBookModule());//书籍的模板名称
            jsonObject.put("book_module_id",Educate.INSTANCE.getBookModuleId());//书籍的模板id
            // A book position of -1 is sent as 0.
            jsonObject.put("book_position",Educate.INSTANCE.getBookPosition()==-1?0:Educate.INSTANCE.getBookPosition());
            jsonObject.put("source",Educate.INSTANCE.getSource());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Fields put before any failure are still returned.
        return jsonObject.toString();
    }
}
