/*
 * Singleton keyed by book id that keeps two maps: subscribers that want every directory update,
 * and one-shot loadCatalog callbacks waiting for a first directory. loadCatalog reads the stored
 * catalog and in every case starts a ChapterDirectoryLoader. The loader reports back through
 * updateDirectory or markFailed. Both of those drain the book's waiting callbacks and then notify
 * its subscribers, inside one runnable posted to the main thread, so they may be called from any
 * thread.
 */
package app.chapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.landerix.database.table.BookChapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.ChapterCatalogCache;
import callback.CatalogCallback;

/**
 * Hub for the chapter directories of the books on screen: screens subscribe per book, ask for the
 * directory (stored catalog first, then the server through ChapterDirectoryLoader) and are told on
 * the main thread when it arrives or fails.
 */
public class BookSubscriptionManager {

    private static final BookSubscriptionManager INSTANCE = new BookSubscriptionManager();

    /**
     * Per-book lists are copy-on-write, so a listener may unsubscribe while it is being notified.
     */
    private final Map<String, List<BookSubscriptionListener>> listeners = new ConcurrentHashMap<>();
    /** loadCatalog callbacks waiting for the server's directory of a book with no stored catalog. */
    private final Map<String, List<CatalogCallback>> pending = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BookSubscriptionManager getInstance() {
        return INSTANCE;
    }

    private BookSubscriptionManager() {
    }

    public void subscribe(String bookId, BookSubscriptionListener listener) {
        // A blank id or a null listener is ignored. Adding the same listener twice keeps one
        // entry, so it is told once per update.
        if (TextUtils.isEmpty(bookId) || listener == null) {
            return;
        }
        List<BookSubscriptionListener> list = listeners.get(bookId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(bookId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unsubscribe(String bookId, BookSubscriptionListener listener) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        List<BookSubscriptionListener> list = listeners.get(bookId);
        if (list != null) {
            list.remove(listener);
            // An emptied list is dropped, so a book with no screens left holds no entry.
            if (list.isEmpty()) {
                listeners.remove(bookId);
            }
        }
    }

    /**
     * Reads the stored catalog and gives it to the callback; the server's directory is then
     * fetched for the subscribers. With no stored catalog the callback gets the server's directory
     * (or onLoadFailed).
     */
    public void loadCatalog(String bookId, CatalogCallback callback) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        ChapterCatalogCache.getOrCreate().loadChapters(false, bookId, new CatalogCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onLoaded(Object data) {
                // The stored chapters go to the caller at once. The server fetch below starts
                // regardless, and its result reaches only subscribers, not this callback.
                mainHandler.post(() -> callback.onLoaded(data));
                // A result that is not a List is handed to the loader as null.
                List<BookChapter> stored = data instanceof List ? (List<BookChapter>) data : null;
                new ChapterDirectoryLoader().loadChapterDirectory(bookId, stored);
            }

            @Override
            public void onLoadFailed() {
                // The callback is parked under the book id before the fetch starts, so even a fast
                // reply finds it. If two such calls come for one book, both park and each starts a
                // fetch; the first reply drains both.
                List<CatalogCallback> waiting = pending.get(bookId);
                if (waiting == null) {
                    waiting = new CopyOnWriteArrayList<>();
                    pending.put(bookId, waiting);
                }
                waiting.add(callback);
                new ChapterDirectoryLoader().loadChapterDirectory(bookId, null);
            }
        });
    }

    /**
     * Asks the server for the chapters after the ones given (all of them when there is no stored
     * directory version); subscribers are told of the result.
     */
    public void updateChapters(String bookId, List<BookChapter> chapters) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        new ChapterDirectoryLoader().loadChapterDirectory(bookId, chapters);
    }

    /**
     * A directory from the server: the whole of it, or (incremental) the chapters that follow the
     * known ones.
     */
    public void updateDirectory(String bookId, List<BookChapter> chapters, boolean incremental) {
        // Removing before posting hands each waiting callback to exactly one reply, even when two
        // replies arrive close together.
        List<CatalogCallback> waiting = pending.remove(bookId);
        mainHandler.post(() -> {
            if (waiting != null) {
                for (CatalogCallback callback : waiting) {
                    // Waiting callbacks need a full list, so a null or incremental reply counts as
                    // a failure for them. A full reply reaches each as its own copy: a 120-chapter
                    // reply gives each of two callbacks a separate 120-element list.
                    if (chapters != null && !incremental) {
                        callback.onLoaded(new ArrayList<>(chapters));
                    } else {
                        callback.onLoadFailed();
                    }
                }
            }
            List<BookSubscriptionListener> list = listeners.get(bookId);
            if (list == null) {
                return;
            }
            for (BookSubscriptionListener listener : list) {
                // Subscribers still receive incremental or null results, through
                // onMoreChaptersLoaded or onChapterListLoaded.
                if (incremental) {
                    listener.onMoreChaptersLoaded(bookId, chapters);
                } else {
                    listener.onChapterListLoaded(bookId, chapters);
                }
            }
        });
    }

    /** The server's directory could not be had. */
    public void markFailed(String bookId) {
        // Waiting callbacks are removed here too, so a later reply for the book cannot call them
        // again.
        List<CatalogCallback> waiting = pending.remove(bookId);
        mainHandler.post(() -> {
            if (waiting != null) {
                for (CatalogCallback callback : waiting) {
                    callback.onLoadFailed();
                }
            }
            List<BookSubscriptionListener> list = listeners.get(bookId);
            if (list == null) {
                return;
            }
            for (BookSubscriptionListener listener : list) {
                listener.onChapterListFailed();
            }
        });
    }
}
