// Stand-in for the app's API server: each reader's bookshelf (add, remove, list, starter books, shelf recommendations).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import server.ApiServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/** The shelf lists the most recently added book first, with the reader's last reported chapter. */
class ShelfApi {

    static void register(ApiServer s) {
        s.route("app/api/subscribe/add_book", r -> {
            Store.User u = r.requireUser();
            String id = BookstoreApi.book(r).bookId();
            u.shelf.remove(id);
            u.shelf.add(id);
            return obj("result", 1);
        });
        s.route("app/api/subscribe/del_book", r -> {
            r.requireUser().shelf.remove(BookstoreApi.book(r).bookId());
            return obj("result", 1);
        });
        s.route("app/api/subscribe/del_books", ShelfApi::deleteBooks);
        s.route("app/api/subscribe/books", r -> page(r, shelf(r, r.requireUser()), 1000));
        s.route("app/api/subscribe/init_books", ShelfApi::initBooks);
        s.route("app/api/bookstore/book_shelf_recommend", r -> {
            Store.User u = r.requireUser();
            // A new reader's starter books are theirs already, even before init_books has answered.
            Set<String> owned = new LinkedHashSet<>(u.shelf);
            if (!u.shelf_initialised) {
                for (String id : r.store.data.init_books.getOrDefault(r.lang(), List.of())) {
                    Store.Book b = r.store.book(id);
                    if (b != null) {
                        owned.add(b.bookId());
                    }
                }
            }
            return BookstoreApi.cards(r, BookstoreApi.recommend(r, null, owned, 3));
        });
    }

    static List<Map<String, Object>> shelf(Req r, Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(u.shelf);
        Collections.reverse(ids);
        for (String id : ids) {
            Store.Book b = r.store.book(id);
            if (b != null) {
                Map<String, Object> m = BookstoreApi.bookJson(r, b, u);
                Map<String, Object> p = u.progress.get(id);
                if (p != null) {
                    m.put("read_chapter_index", p.get("book_chapter_index"));
                    m.put("lastRead", p.get("time"));
                }
                list.add(m);
            }
        }
        return list;
    }

    /** book_ids as "a,b,c" or a JSON list. */
    private static Object deleteBooks(Req r) throws Exception {
        Store.User u = r.requireUser();
        String ids = r.param("book_ids");
        List<String> list = new ArrayList<>();
        if (ids.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) {
                list.add(e.getAsString());
            }
        } else {
            for (String id : ids.split(",")) {
                list.add(id.trim());
            }
        }
        for (String id : list) {
            Store.Book b = r.store.book(id);
            if (b != null) {
                u.shelf.remove(b.bookId());
            }
        }
        return obj("result", 1);
    }

    /** A new reader's starter books: put on the shelf and answered once, then an empty list. */
    private static Object initBooks(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Store.Book> books = new ArrayList<>();
        if (!u.shelf_initialised) {
            u.shelf_initialised = true;
            for (String id : r.store.data.init_books.getOrDefault(r.lang(), List.of())) {
                Store.Book b = r.store.book(id);
                if (b != null && !u.shelf.contains(b.bookId())) {
                    u.shelf.add(b.bookId());
                    books.add(b);
                }
            }
        }
        return BookstoreApi.cards(r, books);
    }

    private ShelfApi() {
    }
}
