// Stand-in for the app's API server: chapters (catalogs, directory files, text, paid-chapter checks with auto-buy) and the reading reports (read flag, progress, read time, page flow).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import server.ApiServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/**
 * Chapters are indexed from 0 here and from 1 where the app sees them ("index", "chapter_index");
 * a chapter id is the book's id and the 1-based number in three digits ("10001003" is chapter 3).
 * The first free_chapters of a book are free; the others need buying, and a bought or free
 * chapter comes with the url of its text.
 */
class ReadingApi {

    static void register(ApiServer s) {
        s.route("app/api/bookstore/book_chapters", ReadingApi::chapterList);
        s.route("app/api/bookstore/book_chapters_new_v3", ReadingApi::chapterList);
        s.route("app/api/bookstore/free_chapters", ReadingApi::freeChapters);
        s.route("app/api/bookstore/chapter_status", ReadingApi::chapterStatus);
        s.route("app/api/bookstore/book_chapter_content_v3", ReadingApi::chapterIntro);
        s.route("app/api/purchase/check_chapter_v3", ReadingApi::checkChapter);
        s.route("app/api/chapter/content", ReadingApi::chapterText);
        s.route("app/api/chapter/dir_all", r -> ApiServer.Reply.redirect(r.base() + "app/api/chapter/dir_all_file?book_id="
                + BookstoreApi.book(r).bookId() + "&account_id=" + r.param("account_id")));
        s.route("app/api/chapter/dir_all_file", r -> ApiServer.Reply.json(directory(r, BookstoreApi.book(r), 0, Integer.MAX_VALUE)));
        s.route("app/api/chapter/dir_page", ReadingApi::directoryPage);
        s.route("app/api/bookstore/set_user_read_book_flag", r -> {
            r.requireUser().readFlags.add(BookstoreApi.book(r).bookId());
            return obj("result", 1);
        });
        s.route("app/api/bookstore/get_user_read_book_flag", r ->
                obj("result", r.requireUser().readFlags.contains(BookstoreApi.book(r).bookId()) ? 1 : 0));
        s.route("app/api/bookstore/send_cur_book_chapter", ReadingApi::progress);
        s.route("app/api/bookstore/send_mult_read_time", ReadingApi::readTime);
        s.route("app/api/bookstore/send_mult_flow", r -> {
            r.store.report("page_flow", r.params);
            return obj("result", 1);
        });
    }

    // ---------------------------------------------------------------- chapters

    static boolean accessible(Store.User u, Store.Book b, int index) {
        return index < b.free_chapters || u != null && u.bought.contains(b.id + "/" + index);
    }

    static int price(Store.Book b, int index) {
        return index < b.free_chapters ? 0 : b.chapter_price * (100 - b.discount) / 100;
    }

    /** The url of a chapter's text for this reader, or "" while it is locked. */
    static String chapterUrl(Req r, Store.Book b, int index, Store.User u) {
        if (!accessible(u, b, index)) {
            return "";
        }
        String url = r.base() + "static/chapters/" + b.bookId() + "/" + BookstoreApi.chapterId(b, index) + ".txt";
        return index < b.free_chapters ? url : url + "?account_id=" + u.account_id + "&key=" + r.store.chapterKey(u, b, index);
    }

    static Map<String, Object> chapterJson(Req r, Store.Book b, int index, Store.User u) {
        String id = BookstoreApi.chapterId(b, index);
        return obj("book_id", b.bookId(),
                "com_book_id", b.id,
                "chapter_id", id,
                "cid", Long.parseLong(id),
                "index", index + 1,
                "title", b.chapters.get(index).title,
                "url", chapterUrl(r, b, index, u),
                "update_time", String.valueOf(BookstoreApi.epoch(b.updated)),
                "need_pay", accessible(u, b, index) ? 0 : 1,
                "free", accessible(u, b, index),
                "price", price(b, index));
    }

    /** The chapter a request names by chapter_id (or cid, or chapter_index); 20021 when there is none. */
    static int chapterIndex(Req r, Store.Book b) throws ApiServer.ApiError {
        String id = r.param("chapter_id");
        if (id.isEmpty()) {
            id = r.param("cid");
        }
        for (int i = 0; i < b.chapters.size(); i++) {
            if (BookstoreApi.chapterId(b, i).equals(id)) {
                return i;
            }
        }
        if (id.isEmpty()) {
            int i = r.intParam("chapter_index", 0) - 1;
            if (i >= 0 && i < b.chapters.size()) {
                return i;
            }
        }
        throw new ApiServer.ApiError(20021, "chapter does not exist");
    }

    private static Object chapterList(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        Store.User u = r.user();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            all.add(chapterJson(r, b, i, u));
        }
        if (r.intParam("sort_desc", 0) == 1) {
            Collections.reverse(all);
        }
        return obj("chapters", page(r, all, 50), "chapter_count", b.chapters.size());
    }

    private static Object freeChapters(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        Store.User u = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size() && i < b.free_chapters; i++) {
            list.add(chapterJson(r, b, i, u));
        }
        return obj("chapters", list, "count", b.chapters.size());
    }

    private static Object chapterStatus(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        return obj("book_id", b.bookId(), "chapter_count", b.chapters.size(), "finished", b.finished,
                "update_time", b.updated, "status", 1);
    }

    static Map<String, Object> directory(Req r, Store.Book b, int from, int to) throws ApiServer.TokenLost {
        Store.User u = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, from); i < b.chapters.size() && i < to; i++) {
            list.add(chapterJson(r, b, i, u));
        }
        return obj("directory", list, "version", BookstoreApi.epoch(b.updated));
    }

    /** Chapters [start_index, end_index), in the {code, body} form the directory loader reads. */
    private static Object directoryPage(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        int from = r.intParam("start_index", 0);
        return ApiServer.Reply.json(obj("code", 0, "msg", "success",
                "body", directory(r, b, from, r.intParam("end_index", from + 100))));
    }

    /** Chapter and pay state: the text when it is free or bought, else a preview with the price and the reader's balance. */
    private static Object chapterIntro(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        int i = chapterIndex(r, b);
        Store.User u = r.user();
        Store.Chapter ch = b.chapters.get(i);
        boolean open = accessible(u, b, i);
        int price = price(b, i);
        int coins = u == null ? 0 : u.coins;
        int bonus = u == null ? 0 : u.bonus;
        Map<String, Object> m = obj("book_id", b.bookId(),
                "chapter_id", BookstoreApi.chapterId(b, i),
                "cid", Long.parseLong(BookstoreApi.chapterId(b, i)),
                "title", ch.title,
                "needPay", !open,
                "csNeedPay", open ? 0 : 1,
                "price", open ? 0 : price,
                "originalPrice", open ? 0 : b.chapter_price,
                "conins", coins,
                "bonus", bonus,
                "notEnough", !open && coins + bonus < price,
                "isPaying", u == null ? 0 : u.is_paying,
                "content", open ? ch.text : ch.text.split("\n")[0],
                "url", chapterUrl(r, b, i, u),
                "autoBuy", u == null ? 0 : u.autoBuy.getOrDefault(b.bookId(), 0));
        if (!open) {
            m.put("purchaseRule", obj("id", r.store.data.purchase_rules.get(0).id));
            m.put("rechargeRules", RechargeApi.rules(r));
            m.put("defaultRecharge", RechargeApi.defaultPlatform(r));
            m.put("payList", RechargeApi.platforms(r));
        }
        return m;
    }

    /** Whether a chapter still needs paying; with auto-buy on and enough balance it is bought here. */
    private static Object checkChapter(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        int i = chapterIndex(r, b);
        Store.User u = r.user();
        if (!accessible(u, b, i) && u != null && u.autoBuy.getOrDefault(b.bookId(), 0) == 1
                && WalletApi.spend(r.store, u, price(b, i))) {
            WalletApi.recordPurchase(r.store, u, b, List.of(i), price(b, i), "auto_buy");
        }
        boolean open = accessible(u, b, i);
        return obj("needPay", !open, "downloadUrl", chapterUrl(r, b, i, u));
    }

    /** The text of a chapter by book and index, as the response body. */
    private static Object chapterText(Req r) throws Exception {
        Store.Book b = BookstoreApi.book(r);
        int i = chapterIndex(r, b);
        if (!accessible(r.user(), b, i)) {
            return ApiServer.Reply.raw(403, "application/json", ApiServer.envelope(20022, "chapter not bought", null));
        }
        return ApiServer.Reply.text("text/plain", b.chapters.get(i).text);
    }

    /** GET static/chapters/{bookId}/{chapterId}.txt: free chapters for all, bought ones with the buyer's key. */
    static Object chapterFile(Req r, String rest) throws Exception {
        String[] parts = rest.split("/");
        Store.Book b = parts.length == 2 ? r.store.book(parts[0]) : null;
        if (b == null) {
            return ApiServer.Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        String chapterId = parts[1].replace(".txt", "");
        for (int i = 0; i < b.chapters.size(); i++) {
            if (BookstoreApi.chapterId(b, i).equals(chapterId)) {
                Store.User u = r.store.user(r.param("account_id"));
                boolean keyOk = u != null && r.store.chapterKey(u, b, i).equals(r.param("key"));
                if (i >= b.free_chapters && !keyOk && !accessible(r.token() == null ? null : r.user(), b, i)) {
                    return ApiServer.Reply.raw(403, "text/plain", "chapter not bought".getBytes(StandardCharsets.UTF_8));
                }
                return ApiServer.Reply.text("text/plain", b.chapters.get(i).text);
            }
        }
        return ApiServer.Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- reading reports

    private static Object progress(Req r) throws Exception {
        Store.User u = r.requireUser();
        Store.Book b = BookstoreApi.book(r);
        u.progress.put(b.bookId(), obj("book_chapter_index", r.intParam("book_chapter_index", 1),
                "book_chapter_page", r.intParam("book_chapter_page", 0),
                "finished", r.intParam("finished", 0),
                "time", Store.now()));
        return obj("result", 1);
    }

    /** Read-time records (a JSON list with a duration in seconds each) add to the reader's total for today. */
    private static Object readTime(Req r) throws Exception {
        Store.User u = r.requireUser();
        int seconds = 0;
        String report = r.param("report");
        if (!report.isEmpty()) {
            JsonElement e = JsonParser.parseString(report);
            for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) {
                for (String key : new String[]{"duration", "read_time", "readTime"}) {
                    if (item.isJsonObject() && item.getAsJsonObject().has(key)) {
                        seconds += item.getAsJsonObject().get(key).getAsInt();
                        break;
                    }
                }
            }
        }
        int today = u.readSecondsByDay.merge(Store.today(), seconds, Integer::sum);
        r.store.report("read_time", r.params);
        return obj("today", today);
    }

    private ReadingApi() {
    }
}
