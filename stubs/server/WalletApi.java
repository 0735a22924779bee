// Stand-in for the app's API server: the wallet (balance, chapter purchases paid from it, auto-buy flags, records).
package server;

import server.ApiServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/**
 * A reader holds coins (topped up) and bonus (given). A purchase spends bonus first, then coins;
 * when both together fall short it fails with 20030 and buys nothing.
 */
class WalletApi {

    static final int BALANCE_SHORT = 20030;

    static void register(ApiServer s) {
        s.route("app/api/wallet/balance", r -> {
            Store.User u = r.requireUser();
            return obj("coins", u.coins, "conins", u.coins, "bonus", u.bonus, "total", u.coins + u.bonus);
        });
        s.route("app/api/purchase/rule_show", WalletApi::purchaseRules);
        s.route("app/api/purchase/chapter_v3", WalletApi::purchase);
        s.route("app/api/wallet/query_autobuy", WalletApi::autoBuyList);
        s.route("app/api/wallet/query_autobuy_one", r ->
                obj("autoBuyFlag", r.requireUser().autoBuy.getOrDefault(BookstoreApi.book(r).bookId(), 0)));
        s.route("app/api/wallet/set_autobuy", r -> {
            Store.User u = r.requireToken();
            u.autoBuy.put(BookstoreApi.book(r).bookId(), r.intParam("status", 0) == 1 ? 1 : 0);
            return obj("result", 1);
        });
        s.route("app/api/wallet/recharge_record", WalletApi::topUps);
        s.route("app/api/wallet/bonus_record", WalletApi::bonusRecords);
        s.route("app/api/wallet/bonus_list", r -> page(r, r.requireUser().bonusLog, 20));
        s.route("app/api/wallet/purchase_record", r -> page(r, r.requireUser().purchaseLog, 20));
    }

    /** Takes the price from bonus, then coins; false (and nothing taken) when they do not cover it. */
    static boolean spend(Store store, Store.User u, int price) {
        if (price <= 0) {
            return true;
        }
        if (u.bonus + u.coins < price) {
            return false;
        }
        int fromBonus = Math.min(u.bonus, price);
        u.bonus -= fromBonus;
        u.coins -= price - fromBonus;
        if (fromBonus > 0) {
            store.logBonus(u, -fromBonus, "purchase");
        }
        return true;
    }

    static void recordPurchase(Store store, Store.User u, Store.Book b, List<Integer> indexes, int price, String source) {
        List<String> titles = new ArrayList<>();
        for (int i : indexes) {
            u.bought.add(b.id + "/" + i);
            titles.add(b.chapters.get(i).title);
        }
        u.purchaseLog.add(0, obj("createTime", Store.now(),
                "bookId", b.bookId(),
                "bookTitle", b.title,
                "chapterTitle", String.join(", ", titles),
                "chapterNum", indexes.size(),
                "amount", price,
                "source", source));
    }

    /** The paid chapters still locked for this reader from index on, at most max (0 = all). */
    static List<Integer> lockedFrom(Store.User u, Store.Book b, int index, int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = index; i < b.chapters.size() && (max == 0 || list.size() < max); i++) {
            if (!ReadingApi.accessible(u, b, i)) {
                list.add(i);
            }
        }
        return list;
    }

    static int cost(Store.Book b, List<Integer> chapters, int discount) {
        int sum = 0;
        for (int i : chapters) {
            sum += ReadingApi.price(b, i);
        }
        return sum * (100 - discount) / 100;
    }

    /** The bulk options (PurchaseInfoBean): this chapter, the next ten, all that are left. */
    private static Object purchaseRules(Req r) throws Exception {
        Store.User u = r.requireUser();
        Store.Book b = BookstoreApi.book(r);
        int index = ReadingApi.chapterIndex(r, b);
        List<Object> shows = new ArrayList<>();
        for (Store.PurchaseRule rule : r.store.data.purchase_rules) {
            List<Integer> chapters = lockedFrom(u, b, index, rule.chapters);
            int present = cost(b, chapters, rule.discount);
            List<Integer> numbers = new ArrayList<>();
            for (int i : chapters) {
                numbers.add(i + 1);
            }
            boolean short_ = u.coins + u.bonus < present;
            shows.add(obj("id", rule.id,
                    "chapterNum", chapters.size(),
                    "chapterIndexes", numbers,
                    "presentPrice", present,
                    "originalPrice", chapters.size() * b.chapter_price,
                    "discount", rule.discount / 100.0,
                    "notEnough", short_ ? 1 : 0,
                    "isShow", chapters.isEmpty() ? 0 : 1,
                    "recommendBean", obj("rechargeId", RechargeApi.ruleCovering(r, present - u.coins - u.bonus))));
        }
        return obj("accountConins", u.coins, "accountBonus", u.bonus, "chapterShows", shows);
    }

    /** Buys the chapters of a rule from the given chapter on, and answers their texts (PayResultBean). */
    private static Object purchase(Req r) throws Exception {
        Store.User u = r.requireToken();
        Store.Book b = BookstoreApi.book(r);
        int index = ReadingApi.chapterIndex(r, b);
        Store.PurchaseRule rule = r.store.purchaseRule(r.intParam("purchase_rule_id", 1));
        List<Integer> chapters = lockedFrom(u, b, index, rule.chapters);
        int price = cost(b, chapters, rule.discount);
        if (!spend(r.store, u, price)) {
            throw new ApiServer.ApiError(BALANCE_SHORT, "balance not enough");
        }
        if (!chapters.isEmpty()) {
            recordPurchase(r.store, u, b, chapters, price, r.param("source").isEmpty() ? "reader" : r.param("source"));
        } else if (ReadingApi.accessible(u, b, index)) {
            chapters = List.of(index);
        }
        List<Object> urls = new ArrayList<>();
        for (int i : chapters) {
            String id = BookstoreApi.chapterId(b, i);
            urls.add(obj("cid", Long.parseLong(id), "chapterId", id, "title", b.chapters.get(i).title,
                    "url", ReadingApi.chapterUrl(r, b, i, u),
                    "update_time", String.valueOf(BookstoreApi.epoch(b.updated)),
                    "chapterContent", b.chapters.get(i).text));
        }
        return obj("bid", b.bookId(), "price", price, "originalPrice", chapters.size() * b.chapter_price,
                "orderNo", r.store.newOrderNo(), "conins", u.coins, "bonus", u.bonus,
                "downloadUrls", urls);
    }

    private static Object autoBuyList(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : u.autoBuy.entrySet()) {
            Store.Book b = r.store.book(e.getKey());
            if (b != null) {
                list.add(obj("bid", b.bookId(), "comBookId", b.id, "bookName", b.title, "authorName", b.author,
                        "cover", BookstoreApi.cover(r, b), "autoBuyStatus", e.getValue()));
            }
        }
        return page(r, list, 20);
    }

    private static Object topUps(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Object> list = new ArrayList<>();
        for (Store.Order o : r.store.orders.values()) {
            if (o.accountId.equals(u.account_id) && "paid".equals(o.status)) {
                list.add(0, obj("orderNo", o.orderNo, "createTime", Store.format(o.paidAt),
                        "moneyAmount", o.rule.productPrice, "rechargeAmount", o.rule.rechargeFace,
                        "giveAmount", o.rule.rechargeGive, "rechargePlatformName", RechargeApi.platformName(r, o.platform)));
            }
        }
        return page(r, list, 20);
    }

    /** bonus_type 1: bonus received, 2: bonus spent; anything else: both. */
    private static Object bonusRecords(Req r) throws Exception {
        Store.User u = r.requireUser();
        int type = r.intParam("bonus_type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : u.bonusLog) {
            if (type != 1 && type != 2 || e.get("bonus_type").equals(type)) {
                list.add(e);
            }
        }
        return page(r, list, 20);
    }

    private WalletApi() {
    }
}
