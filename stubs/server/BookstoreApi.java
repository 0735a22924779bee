// Stand-in for the app's API server: the bookstore (pages and modules, rankings, genres, tags, search, book detail and recommendations).
package server;

import server.ApiServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/**
 * Lists come in the language the app asks for (its "language" header). A book is written the way
 * the app's BookInfo and BookStore.DataBean read it; ids are "1U" + the data set's id.
 */
class BookstoreApi {

    static void register(ApiServer s) {
        s.route("app/api/bookstore/solution", BookstoreApi::solutions);
        s.route("app/api/bookstore/pages/page_module", BookstoreApi::pageModules);
        s.route("app/api/bookstore/pages/page_module_default", BookstoreApi::pageModules);
        s.route("app/api/bookstore/pages/page_module_dynamic", BookstoreApi::pageModules);
        s.route("app/api/bookstore/new_upd_books", r -> page(r, cards(r, sorted(r, "updates")), 10));
        s.route("app/api/bookstore/nr1c_books", r -> page(r, cards(r, sorted(r, "top")), 10));
        s.route("app/api/bookstore/pages/rank_v2", BookstoreApi::ranking);
        s.route("app/api/bookstore/pages/page_ranking_default", BookstoreApi::ranking);
        s.route("app/api/bookstore/pages/page_ranking_dynamic", BookstoreApi::allRankings);
        s.route("app/api/bookstore/pages/book_category", BookstoreApi::categories);
        s.route("app/api/bookstore/pages/book_category/books", BookstoreApi::categoryBooks);
        s.route("app/api/bookstore/pages/book_category/books_dynamic", BookstoreApi::categoryBooks);
        s.route("app/api/bookstore/pages/book_tags", BookstoreApi::tags);
        s.route("app/api/bookstore/pages/book_tags/books", BookstoreApi::tagBooks);
        s.route("app/api/bookstore/hotsearch", BookstoreApi::hotSearch);
        s.route("app/api/bookstore/search", BookstoreApi::search);
        s.route("app/api/bookstore/book_detail_v3", r -> bookJson(r, book(r), r.user()));
        s.route("app/api/bookstore/book_tail_recomment_v3", r -> cards(r, recommend(r, book(r), null, 6)));
        s.route("app/api/bookstore/read_content_recommend", r -> cards(r, recommend(r, book(r), null, 3)));
        s.route("app/api/bookstore/visit_book_detail", BookstoreApi::visit);
        s.route("app/api/bookstore/visit_book_detail_state", r -> {
            r.store.report("visit_book_detail_state", r.params);
            return obj("result", 1);
        });
        s.route("app/api/bookstore/book_black_list", r -> r.store.data.hidden_books);
    }

    // ---------------------------------------------------------------- how a book is written

    static String cover(Req r, Store.Book b) {
        return r.base() + "static/covers/" + b.bookId() + ".png";
    }

    static long epoch(String time) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            return f.parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static String chapterId(Store.Book b, int index) {
        return b.id + String.format(Locale.ROOT, "%03d", index + 1);
    }

    static int views(Req r, Store.Book b) {
        return b.views + r.store.extraViews.getOrDefault(b.id, 0);
    }

    /** A book as BookInfo (detail, shelf, lists) and as BookStore.DataBean (modules). */
    static Map<String, Object> bookJson(Req r, Store.Book b, Store.User u) {
        String lang = b.language;
        Store.Category c = r.store.category(b.category);
        String catName = c == null ? "" : Store.tr(c.name, lang);
        int words = 0;
        for (Store.Chapter ch : b.chapters) {
            words += ch.text.split("\\s+").length;
        }
        int adds = 0;
        for (Store.User x : usersOf(r)) {
            adds += x.shelf.contains(b.bookId()) ? 1 : 0;
        }
        int last = b.chapters.size() - 1;
        Map<String, Object> m = obj(
                "book_id", b.bookId(),
                "com_book_id", b.id,
                "title", b.title,
                "author_name", b.author,
                "author_id", "A" + b.id,
                "show_author_name", 1,
                "cover", cover(r, b),
                "img", cover(r, b),
                "intro", b.intro,
                "description", b.intro,
                "recDesc", b.intro.split("(?<=[.!?])\\s")[0],
                "language", lang,
                "category", catName,
                "categories", List.of(catName),
                "category_id", b.category,
                "category_name", catName,
                "book_category", catName,
                "book_category_id", b.category,
                "tags", b.tags,
                "finished", b.finished,
                "views_count", views(r, b),
                "adds_count", adds,
                "chapter_count", b.chapters.size(),
                "words", words,
                "wordCount", words,
                "score", b.score,
                "rating", b.rating,
                "create_time", b.created,
                "update_time", b.updated,
                "created", b.created,
                "updated", b.updated,
                "latest_book_updated", b.updated,
                "shelves_status", 1,
                "latestChapterTip", b.chapters.get(last).title,
                "first_chapter_id", chapterId(b, 0),
                "first_chapter_title", b.chapters.get(0).title,
                "first_chapter_url", ReadingApi.chapterUrl(r, b, 0, u),
                "first_chapter_update_time", String.valueOf(epoch(b.updated)),
                "free_chapters", b.free_chapters,
                "chapter_price", b.chapter_price,
                "discount", b.discount,
                "marketing_type", b.discount > 0 ? 1 : 0,
                "sale_type", b.chapter_price > 0 ? 1 : 0,
                "isUpdate", 0,
                "isAd", false,
                "copyright", "");
        if (u != null) {
            m.put("subscribe", u.shelf.contains(b.bookId()) ? 1 : 0);
            m.put("auto_buy", u.autoBuy.getOrDefault(b.bookId(), 0));
        }
        return m;
    }

    static List<Map<String, Object>> cards(Req r, List<Store.Book> books) throws ApiServer.TokenLost {
        Store.User u = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Book b : books) {
            list.add(bookJson(r, b, u));
        }
        return list;
    }

    private static Iterable<Store.User> usersOf(Req r) {
        return r.store.allUsers();
    }

    static Store.Book book(Req r) throws ApiServer.ApiError {
        Store.Book b = r.store.book(r.param("book_id"));
        if (b == null) {
            throw new ApiServer.ApiError(20020, "book not found");
        }
        return b;
    }

    /** The request language's books in one of the orders modules and rankings use. */
    static List<Store.Book> sorted(Req r, String order) {
        List<Store.Book> list = r.store.books(r.lang());
        switch (order) {
            case "popular":
                list.sort(Comparator.comparingInt((Store.Book b) -> views(r, b)).reversed());
                break;
            case "new":
                list.sort(Comparator.comparing((Store.Book b) -> b.created).reversed());
                break;
            case "updates":
                list.sort(Comparator.comparing((Store.Book b) -> b.updated).reversed());
                break;
            case "top":
                list.sort(Comparator.comparingDouble((Store.Book b) -> b.score).reversed());
                break;
            case "completed":
                list.removeIf(b -> b.finished != 1);
                list.sort(Comparator.comparingDouble((Store.Book b) -> b.score).reversed());
                break;
            case "ongoing":
                list.removeIf(b -> b.finished == 1);
                list.sort(Comparator.comparingDouble((Store.Book b) -> b.score).reversed());
                break;
            default:
                break;
        }
        return list;
    }

    /** Books like this one: same genre first, then the rest, without the book itself or the excluded ones. */
    static List<Store.Book> recommend(Req r, Store.Book from, Set<String> exclude, int max) {
        List<Store.Book> same = new ArrayList<>();
        List<Store.Book> other = new ArrayList<>();
        String lang = from != null ? from.language : r.lang();
        for (Store.Book b : r.store.books(lang)) {
            if (b == from || exclude != null && exclude.contains(b.bookId())) {
                continue;
            }
            (from != null && b.category.equals(from.category) ? same : other).add(b);
        }
        other.sort(Comparator.comparingDouble((Store.Book b) -> b.score).reversed());
        same.addAll(other);
        return same.size() > max ? new ArrayList<>(same.subList(0, max)) : same;
    }

    // ---------------------------------------------------------------- endpoints

    private static Object solutions(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Solution s : r.store.data.solutions) {
            list.add(obj("type", s.type, "code", s.code, "name", Store.tr(s.name, r.lang())));
        }
        return list;
    }

    private static Object pageModules(Req r) throws Exception {
        String code = r.param("page_code").isEmpty() ? "1" : r.param("page_code");
        List<Store.Module> modules = r.store.data.pages.get(code);
        if (modules == null) {
            throw new ApiServer.ApiError(20001, "no such page: " + code);
        }
        String lang = r.lang();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Module m : modules) {
            List<Object> data = new ArrayList<>();
            if ("ranking".equals(m.pick)) {
                for (Map<String, Object> cat : categoryList(r)) {
                    List<Store.Book> books = new ArrayList<>();
                    for (Store.Book b : sorted(r, "top")) {
                        if (b.category.equals(cat.get("book_category_id"))) {
                            books.add(b);
                        }
                    }
                    data.add(obj("category_name", cat.get("name"), "book_category_id", cat.get("book_category_id"),
                            "book_list", cards(r, books)));
                }
            } else {
                List<Store.Book> books = sorted(r, m.pick);
                data.addAll(cards(r, m.size > 0 && books.size() > m.size ? books.subList(0, m.size) : books));
            }
            out.add(obj("module", obj("module_id", m.module_id,
                            "module_type_code", m.module_type_code,
                            "module_min_show_number", m.module_min_show_number,
                            "name", Store.tr(m.name, lang),
                            "dynamic_books_num", 0,
                            "is_dynamic_data", 0),
                    "module_data", data,
                    "module_force_data", new ArrayList<>(),
                    "uri", ""));
        }
        if (!out.isEmpty() && !"0".equals(r.param("need_banner"))) {
            out.get(0).put("banner_info", AppApi.banners(r, 2));
        }
        return out;
    }

    /** Ranking types in the order of the app's left tabs. */
    private static final List<String> RANKING_TYPES = List.of("rankings_best", "rankings_hot", "rankings_promising",
            "rankings_new", "rankings_completed");

    /** How a ranking type orders the books. */
    private static String rankingOrder(String type) {
        switch (type) {
            case "rankings_hot":
                return "popular";
            case "rankings_new":
                return "new";
            case "rankings_completed":
                return "completed";
            case "rankings_promising":
                return "ongoing";
            default:
                return "top";
        }
    }

    /**
     * One ranking type's books in its order, under one title ("all", or a genre name); each book
     * names its ranking type and its title (its genre), as the app filters them.
     */
    private static List<Map<String, Object>> rankedBooks(Req r, String type, String title) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        Store.User u = r.user();
        for (Store.Book b : sorted(r, rankingOrder(type))) {
            Store.Category c = r.store.category(b.category);
            String genre = c == null ? "" : Store.tr(c.name, b.language);
            if ("all".equalsIgnoreCase(title) || genre.equalsIgnoreCase(title)) {
                Map<String, Object> card = bookJson(r, b, u);
                card.put("rankings_type", type);
                card.put("rankings_title", genre);
                list.add(card);
            }
        }
        return list;
    }

    private static List<String> rankingTitles(Req r) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> cat : categoryList(r)) {
            titles.add((String) cat.get("name"));
        }
        return titles;
    }

    /** One ranking: its type and title as asked (best and "all" by default). */
    private static Object ranking(Req r) throws Exception {
        String type = r.param("rankings_type").isEmpty() ? "rankings_best" : r.param("rankings_type");
        String title = r.param("rankings_title").isEmpty() ? "all" : r.param("rankings_title");
        return obj("rankings_type", type, "rankings_title", title, "rankingTitle", rankingTitles(r),
                "rankingBooksList", rankedBooks(r, type, title));
    }

    /** Every ranking at once (the app keeps it and filters by type and title). */
    private static Object allRankings(Req r) throws Exception {
        List<Map<String, Object>> books = new ArrayList<>();
        for (String type : RANKING_TYPES) {
            books.addAll(rankedBooks(r, type, "all"));
        }
        return obj("rankingTitle", rankingTitles(r), "rankingBooksList", books);
    }

    private static List<Map<String, Object>> categoryList(Req r) {
        String lang = r.lang();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Category c : r.store.data.categories) {
            int count = 0;
            for (Store.Book b : r.store.books(lang)) {
                count += b.category.equals(c.id) ? 1 : 0;
            }
            if (count > 0) {
                list.add(obj("name", Store.tr(c.name, lang), "background", c.background,
                        "book_category", Store.tr(c.name, lang), "book_category_id", c.id,
                        "tag_category_id", "", "book_count", count));
            }
        }
        return list;
    }

    private static Object categories(Req r) {
        return categoryList(r);
    }

    private static Object categoryBooks(Req r) throws Exception {
        String id = r.param("book_category_id");
        if (id.isEmpty()) {
            id = r.param("category_id");
        }
        List<Store.Book> books = sorted(r, "new".equals(r.param("category_data_type")) ? "new" : "popular");
        String cat = id;
        books.removeIf(b -> !b.category.equals(cat));
        return page(r, cards(r, books), 10);
    }

    private static Object tags(Req r) {
        Set<String> tags = new LinkedHashSet<>();
        for (Store.Book b : r.store.books(r.lang())) {
            tags.addAll(b.tags);
        }
        List<Object> list = new ArrayList<>();
        for (String t : tags) {
            list.add(obj("tag_name", t));
        }
        return list;
    }

    private static Object tagBooks(Req r) throws Exception {
        String tag = r.param("tag_name");
        List<Store.Book> books = sorted(r, "popular");
        books.removeIf(b -> b.tags.stream().noneMatch(t -> t.equalsIgnoreCase(tag)));
        return page(r, cards(r, books), 10);
    }

    private static Object hotSearch(Req r) {
        Store.HotSearch h = r.store.data.hot_search.get(r.lang());
        return obj("default", h.hint, "hot", h.hot);
    }

    /**
     * Books whose title, author, genre or tags hold the words asked for; title hits first, 10 a
     * page. A search that matches no book answers an error (the app's "no result" path); a page
     * past the last one is empty.
     */
    private static Object search(Req r) throws Exception {
        String q = r.param("book_title");
        if (q.isEmpty()) {
            q = r.param("keyword");
        }
        q = q.toLowerCase(Locale.ROOT).trim();
        List<Store.Book> titleHits = new ArrayList<>();
        List<Store.Book> otherHits = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Store.Book b : sorted(r, "popular")) {
                Store.Category c = r.store.category(b.category);
                String rest = (b.author + " " + String.join(" ", b.tags) + " " + (c == null ? "" : Store.tr(c.name, b.language)))
                        .toLowerCase(Locale.ROOT);
                if (b.title.toLowerCase(Locale.ROOT).contains(q)) {
                    titleHits.add(b);
                } else if (rest.contains(q)) {
                    otherHits.add(b);
                }
            }
        }
        titleHits.addAll(otherHits);
        r.store.report("search", r.params);
        if (titleHits.isEmpty()) {
            // nothing matches at all: the app shows its "no result" layout with the hot words
            throw new ApiServer.ApiError(20030, "no book matches");
        }
        return page(r, cards(r, titleHits), 10);
    }

    private static Object visit(Req r) throws Exception {
        Store.Book b = book(r);
        r.store.extraViews.merge(b.id, 1, Integer::sum);
        return bookJson(r, b, r.user());
    }

    private BookstoreApi() {
    }
}
