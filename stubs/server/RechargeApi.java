// Stand-in for the app's API server: top-up (products and platforms, orders, verification and repair of store purchases).
package server;

import com.android.billingclient.api.BillingClient;
import server.ApiServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/**
 * An order starts unpaid. It is credited only when the app reports the store purchase for it
 * (callback or repair) with a purchase token and the order's own product, and the store (the
 * billing stand-in) no longer holds that purchase pending; a pending one keeps its token, is
 * listed in pending and answered 20029. With the billing stand-in answering unpaid, orders stay
 * unpaid. Web payment pages (PayPal, cards) answer that the payment service is not reachable, so
 * those orders stay unpaid too.
 */
class RechargeApi {

    static void register(ApiServer s) {
        s.route("app/api/recharge/rules", RechargeApi::rules);
        s.route("app/api/recharge/common/rules", RechargeApi::rules);
        s.route("app/api/recharge/common/rule", RechargeApi::rules);
        s.route("app/api/recharge/platform_rules_v2", RechargeApi::platforms);
        s.route("app/api/recharge/platform", RechargeApi::platforms);
        s.route("app/api/recharge/product_ids", r -> {
            List<String> ids = new ArrayList<>();
            for (Store.RechargeRule rule : r.store.data.recharge_rules) {
                ids.add(rule.platformProductId);
            }
            return ids;
        });
        for (String p : new String[]{"order", "common/order", "paypal/order_v2", "stripe/order_v2"}) {
            s.route("app/api/recharge/" + p, RechargeApi::order);
        }
        s.route("app/api/recharge/common/cancel", RechargeApi::cancel);
        for (String p : new String[]{"callback", "callback_v2", "callback_v3", "callback_v4", "callback_v6",
                "repair_order", "repair_order_v5"}) {
            s.route("app/api/recharge/" + p, RechargeApi::verify);
        }
        s.route("app/api/recharge/pending", RechargeApi::pending);
        s.route("app/api/recharge/send_recharge_error", r -> {
            r.store.report("recharge_error", r.params);
            return obj("result", 1);
        });
    }

    static List<Object> rules(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.RechargeRule rule : r.store.data.recharge_rules) {
            list.add(obj("id", rule.id, "recharge_platform", 1, "rechargeMoney", rule.rechargeMoney,
                    "rechargeFace", rule.rechargeFace, "rechargeGive", rule.rechargeGive,
                    "platformProductId", rule.platformProductId, "productPrice", rule.productPrice,
                    "favourablePercent", rule.favourablePercent, "favourable_percent", rule.favourablePercent,
                    "is_hot", rule.is_hot, "checked", rule.checked));
        }
        return list;
    }

    /** The smallest top-up that covers a shortfall (the largest when none does). */
    static int ruleCovering(Req r, int shortfall) {
        Store.RechargeRule best = null;
        for (Store.RechargeRule rule : r.store.data.recharge_rules) {
            if (rule.rechargeFace + rule.rechargeGive >= shortfall && (best == null || rule.rechargeFace < best.rechargeFace)) {
                best = rule;
            }
        }
        List<Store.RechargeRule> all = r.store.data.recharge_rules;
        return (best != null ? best : all.get(all.size() - 1)).id;
    }

    static List<Object> platforms(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Platform p : r.store.data.recharge_platforms) {
            list.add(platform(r, p));
        }
        return list;
    }

    /** The platform offered first (RechargePlatformBean). */
    static Object defaultPlatform(Req r) {
        for (Store.Platform p : r.store.data.recharge_platforms) {
            if (p.checked == 1) {
                return platform(r, p);
            }
        }
        return platform(r, r.store.data.recharge_platforms.get(0));
    }

    private static Map<String, Object> platform(Req r, Store.Platform p) {
        return obj("code", p.code, "payment", p.payment, "platform", p.platform, "checked", p.checked,
                "tips", p.tips, "is_show", p.is_show, "image_url", r.base() + "static/pay/" + p.payment + ".png",
                "rules_info", rules(r));
    }

    static String platformName(Req r, int code) {
        for (Store.Platform p : r.store.data.recharge_platforms) {
            if (p.code == code) {
                return p.platform;
            }
        }
        return "";
    }

    private static Object order(Req r) throws Exception {
        Store.User u = r.requireToken();
        Store.RechargeRule rule = r.store.rechargeRule(r.param("recharge_rule_id"));
        if (rule == null) {
            throw new ApiServer.ApiError(20023, "no such top-up option");
        }
        Store.Order o = new Store.Order();
        o.orderNo = r.store.newOrderNo();
        o.accountId = u.account_id;
        o.platform = r.intParam("recharge_platform", 1);
        o.rule = rule;
        o.bookId = r.param("book_id");
        o.created = Store.millis();
        o.params.putAll(r.params);
        r.store.orders.put(o.orderNo, o);
        return obj("orderNo", o.orderNo,
                "productId", rule.platformProductId,
                "approvalUrl", o.platform == 1 ? "" : r.base() + "static/pay/" + o.orderNo + ".html",
                "callbackUrl", r.base() + "app/api/recharge/callback_v6",
                "repairUrl", r.base() + "app/api/recharge/repair_order_v5",
                "primaryAmount", rule.rechargeFace,
                "primaryGiveAmount", rule.rechargeGive,
                "primaryActivityAmount", 0);
    }

    private static Store.Order ownOrder(Req r, Store.User u) throws ApiServer.ApiError {
        Store.Order o = r.store.orders.get(r.param("order_no"));
        if (o == null || !o.accountId.equals(u.account_id)) {
            throw new ApiServer.ApiError(20024, "order not found");
        }
        return o;
    }

    private static Object cancel(Req r) throws Exception {
        Store.Order o = ownOrder(r, r.requireToken());
        if ("unpaid".equals(o.status)) {
            o.status = "cancelled";
        }
        return obj("order_no", o.orderNo, "status", o.status);
    }

    /** A store purchase reported for an order (verification or repair): credits the order once the store has it paid. */
    private static Object verify(Req r) throws Exception {
        Store.User u = r.requireToken();
        Store.Order o = ownOrder(r, u);
        if ("cancelled".equals(o.status)) {
            throw new ApiServer.ApiError(20025, "order cancelled");
        }
        if (!"paid".equals(o.status)) {
            String product = r.param("production_id");
            if (!product.isEmpty() && !product.equals(o.rule.platformProductId)) {
                throw new ApiServer.ApiError(20026, "purchase is for another product");
            }
            if (r.param("purchase_token").isEmpty()) {
                throw new ApiServer.ApiError(20027, "purchase not confirmed by the store");
            }
            o.purchaseToken = r.param("purchase_token");
            o.outTradeNo = r.param("out_trade_no");
            if (BillingClient.isPurchasePending(o.purchaseToken)) {
                throw new ApiServer.ApiError(20029, "purchase pending in the store");
            }
            o.status = "paid";
            o.paidAt = Store.millis();
            u.coins += o.rule.rechargeFace;
            u.bonus += o.rule.rechargeGive;
            if (o.rule.rechargeGive > 0) {
                r.store.logBonus(u, o.rule.rechargeGive, "top_up");
            }
            u.is_paying = 1;
        }
        return obj("order_no", o.orderNo, "status", 1, "rechargeAmount", o.rule.rechargeFace,
                "giveAmount", o.rule.rechargeGive, "coins", u.coins, "bonus", u.bonus);
    }

    /** Orders the store reported but that are not credited yet. */
    private static Object pending(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Object> list = new ArrayList<>();
        for (Store.Order o : r.store.orders.values()) {
            if (o.accountId.equals(u.account_id) && "unpaid".equals(o.status) && !o.purchaseToken.isEmpty()) {
                Map<String, String> p = o.params;
                list.add(obj("order", o.orderNo, "outTradeNo", o.outTradeNo, "purchaseToken", o.purchaseToken,
                        "productId", o.rule.platformProductId, "currencyCode", p.getOrDefault("currency_code", ""),
                        "itemId", o.bookId, "topUpSource", p.getOrDefault("top_up_source", ""),
                        "bookModule", p.getOrDefault("book_module", ""), "bookModuleId", p.getOrDefault("book_module_id", ""),
                        "bookPosition", intOf(p.get("book_position")), "source", p.getOrDefault("source", "")));
            }
        }
        return page(r, list, 20);
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private RechargeApi() {
    }
}
