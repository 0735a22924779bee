// Stand-in for the app's API server: app-level answers (version and notice checks, common config, languages, banners, promotions) and the static files (covers, banner images, legal, contact and payment pages).
package server;

import com.google.gson.JsonObject;

import server.ApiServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static server.ApiServer.obj;

/**
 * The version check compares the app's "version-code" header with the data set's latest and
 * minimum versions: below the minimum is a forced upgrade (isupgrade 1), below the latest an
 * optional one (2).
 */
class AppApi {

    static void register(ApiServer s) {
        s.route("app/api/check_version", AppApi::version);
        s.route("app/api/check_notice", r -> r.store.data.notice);
        s.route("app/api/config", r -> obj("userBooksViewMultiple", r.store.data.config.get("userBooksViewMultiple").getAsInt(),
                "appDomains", List.of(obj("type", 1, "default_domain", r.base(), "backup_domain", List.of()))));
        s.route("app/api/language/get_package_languages", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Language l : r.store.data.languages) {
                list.add(obj("language", l.language, "des_local", l.des_local, "selected", l.language.equals(r.lang())));
            }
            return list;
        });
        s.route("app/api/banner/get_banner", r -> banners(r, r.intParam("show_type", 0)));
        s.route("app/api/activity/marketing_v3", AppApi::promotions);
        s.route("app/api/activity/marketing_callback", r -> {
            r.store.report("marketing_callback", r.params);
            return obj("result", 1);
        });
        s.route("static/", AppApi::staticFile);
        s.route("app/contact", r -> ApiServer.Reply.text("text/html", html("Contact us",
                "<p>Questions about your account, coins or a book? Send feedback from the app's Me page "
                        + "(Feedback) and the support team answers there within two working days.</p>")));
    }

    private static Object version(Req r) {
        JsonObject v = r.store.data.version;
        String header = r.header("version-code");
        int code = r.intParam("version_code", 0);
        if (header != null) {
            try {
                code = Integer.parseInt(header.trim());
            } catch (NumberFormatException ignored) {
                // keep the parameter's value
            }
        }
        int latest = v.get("latest_version_code").getAsInt();
        int min = v.get("min_version_code").getAsInt();
        JsonObject m = v.deepCopy();
        m.addProperty("isupgrade", code <= 0 ? 0 : code < min ? 1 : code < latest ? 2 : 0);
        return m;
    }

    /** Banners for a place: 0 bookshelf, 1 splash, 2 bookstore; book banners only in the app's language. */
    static List<Object> banners(Req r, int showType) {
        String lang = r.lang();
        List<Object> list = new ArrayList<>();
        for (Store.Banner b : r.store.data.banners) {
            if (!b.show_type.contains(showType)) {
                continue;
            }
            Store.Book book = r.store.book(b.book);
            if (b.book != null && (book == null || !book.language.equals(lang))) {
                continue;
            }
            Store.Category c = r.store.category(book != null ? book.category : b.category);
            Map<String, Object> m = obj("img", r.base() + "static/banners/" + b.id + ".png",
                    "banner_type", b.banner_type,
                    "jump_page", b.jump_page == null ? "" : b.jump_page,
                    "show_type", showType,
                    "book_category", c == null ? "" : c.id,
                    "book_category_name", c == null ? "" : Store.tr(c.name, lang),
                    "book_list", new ArrayList<>());
            if (book != null) {
                m.put("book_id", book.bookId());
                m.put("com_book_id", book.id);
                m.put("book_title", book.title);
                m.put("book_cover", BookstoreApi.cover(r, book));
                m.put("book_des", book.intro);
                m.put("create_time", book.created);
                m.put("update_time", book.updated);
            }
            list.add(m);
        }
        return list;
    }

    /** The promotions, each with its books in the app's language; a popup's image reads the first. */
    private static List<Object> promotions(Req r) {
        String lang = r.lang();
        List<Object> list = new ArrayList<>();
        for (Store.Promotion p : r.store.data.promotions) {
            List<Map<String, Object>> books = new ArrayList<>();
            for (String id : p.books) {
                Store.Book b = r.store.book(id);
                if (b != null && b.language.equals(lang)) {
                    books.add(obj("bookId", b.bookId(), "comBookId", b.id, "bookTitle", b.title,
                            "bookCover", BookstoreApi.cover(r, b), "firstChapterTitle", b.chapters.get(0).title,
                            "firstChapterContent", b.chapters.get(0).text, "marketingType", b.discount > 0 ? 1 : 0,
                            "discount", b.discount));
                }
            }
            String text = Store.tr(p.title, lang);
            list.add(obj("marketingId", p.id, "isShow", 1, "position", p.position, "tipsType", p.tipsType,
                    "frequencyNum", p.frequencyNum, "countDown", p.countDown,
                    "id", books.isEmpty() ? "" : books.get(0).get("bookId"), "title", text, "desc", text,
                    "imgUrl", p.color == null ? "" : r.base() + "static/promotions/" + p.id + ".png",
                    "books", books, "jumpType", p.jumpType, "uri", p.uri == null ? "" : p.uri));
        }
        return list;
    }

    // ---------------------------------------------------------------- static files

    private static Object staticFile(Req r) throws Exception {
        String rest = r.path.substring("static/".length());
        if (rest.startsWith("chapters/")) {
            return ReadingApi.chapterFile(r, rest.substring("chapters/".length()));
        }
        if (rest.startsWith("covers/") && rest.endsWith(".png")) {
            Store.Book b = r.store.book(rest.substring("covers/".length(), rest.length() - 4));
            if (b != null) {
                Store.Category c = r.store.category(b.category);
                return ApiServer.Reply.raw(200, "image/png", png(120, 160, color(c == null ? null : c.background, b.id)));
            }
        }
        if (rest.startsWith("banners/") && rest.endsWith(".png")) {
            String id = rest.substring("banners/".length(), rest.length() - 4);
            for (Store.Banner b : r.store.data.banners) {
                if (b.id.equals(id)) {
                    return ApiServer.Reply.raw(200, "image/png", png(360, 160, color(b.color, b.id)));
                }
            }
        }
        if (rest.startsWith("promotions/") && rest.endsWith(".png")) {
            String id = rest.substring("promotions/".length(), rest.length() - 4);
            for (Store.Promotion p : r.store.data.promotions) {
                if (p.id.equals(id) && p.color != null) {
                    return ApiServer.Reply.raw(200, "image/png", png(300, 400, color(p.color, p.id)));
                }
            }
        }
        if (rest.startsWith("pay/") && rest.endsWith(".png")) {
            return ApiServer.Reply.raw(200, "image/png", png(48, 48, color(null, rest)));
        }
        if (rest.startsWith("pay/") && rest.endsWith(".html")) {
            String orderNo = rest.substring("pay/".length(), rest.length() - 5);
            Store.Order o = r.store.orders.get(orderNo);
            if (o != null) {
                return ApiServer.Reply.text("text/html", html("Payment",
                        "<p>The payment service cannot be reached, so order " + orderNo + " stays unpaid.</p>"
                                + "<p><a href=\"" + r.base() + "static/pay/cancel_pay?order_no=" + orderNo + "\">Back</a></p>"));
            }
        }
        if (rest.startsWith("pay/cancel_pay")) {
            return ApiServer.Reply.text("text/html", html("Payment", "<p>Payment cancelled.</p>"));
        }
        if (rest.startsWith("pt/") && rest.endsWith(".html")) {
            String name = rest.substring(rest.lastIndexOf('/') + 1, rest.length() - 5).replace('_', ' ');
            return ApiServer.Reply.text("text/html", html(name,
                    "<p>This page states the terms under which the reading service is offered and how the "
                            + "reader's data is handled: the account, the bookshelf, reading progress and purchases "
                            + "are kept to provide the service and are deleted with the account.</p>"));
        }
        return ApiServer.Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** "#RRGGBB", or a colour made from the seed's hash. */
    private static int color(String hex, String seed) {
        if (hex != null && hex.matches("#[0-9a-fA-F]{6}")) {
            return Integer.parseInt(hex.substring(1), 16);
        }
        int h = seed.hashCode();
        return (0x40 + (h & 0x7f)) << 16 | (0x40 + (h >> 8 & 0x7f)) << 8 | 0x40 + (h >> 16 & 0x7f);
    }

    /** A plain PNG: the colour, with a darker band along the bottom quarter. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        int dark = (rgb >> 17 & 0x7f) << 16 | (rgb >> 9 & 0x7f) << 8 | rgb >> 1 & 0x7f;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            int c = y >= h * 3 / 4 ? dark : rgb;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private AppApi() {
    }
}
