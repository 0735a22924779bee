/*
 * Shared driver for the reader tests. It starts the reader as the bookstore does, waits for
 * laid-out text, and works it by touches, clicks and back, drawing frames itself so page-turn
 * animations can end. Subclasses call open() or show() first; these set controller and reader,
 * which every other helper reads. adapter() and page() are read from the reader by reflection on
 * each call, so they follow chapter changes. Leaving goes through close(), which drains the
 * reader's background pools before destroying it.
 */
package com.star.discriminationLiablePlant.enrollException8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.baidu.baselibrary.util.AppExecutors;
import executor.PriorityExecutors;
import com.github.landerix.reader.PageData;
import com.meta.ui.reader.PageView;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.ScreenTest;
import com.github.landerix.model.BookStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import login.LoginManager2;
import status.AppStatus;
import reader.ReadAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the reader as the bookstore's lists do (SustainJustifyQuotation.startReadingFromStore from
 * an activity) and works it as a reader does: taps on the page's sides and middle, clicks in the
 * menus, back to leave. Pages are laid out with text measured as ShadowTextPaint measures it, the same on every machine.
 * The reader and the read-time record are loaded instrumented, so that their clock
 * (System.currentTimeMillis) is the app's clock the test moves on; this also gives the reader's
 * tests a Robolectric sandbox of their own, where every Paint has the text paint's shadow.
 */
@Config(shadows = ShadowTextPaint.class,
        instrumentedPackages = {"com.star.discriminationLiablePlant.enrollException8", "com.github.landerix.database.table"})
public abstract class ReaderTestBase extends ScreenTest {
    // Controller and reader of the latest show(); both are replaced on each opening.
    protected ActivityController<SustainJustifyQuotation> controller;
    protected SustainJustifyQuotation reader;
    // A plain activity the reader is started from, built on the first open() and reused by later
    // ones in the same test.
    protected Activity host;

    /**
     * Each test starts as after the launcher (which marks the app started), signed out. The app's
     * process-wide state outlives a test's Application here, so an earlier test's sign-in work is
     * cancelled (AppTest clears the session and the last click).
     */
    @Before
    public void startedSignedOut() {
        AppStatus.status = 1;
        // Guest sign-in runs as WorkManager work tagged requestUserId, and a request left from an
        // earlier test could sign this one in.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWorkByTag("requestUserId");
    }

    /**
     * Starts the reader on a book of the stand-in as a bookstore list item names it (book_id
     * "1U" + id, com_book_id id) and waits until its first chapter is laid out.
     */
    protected SustainJustifyQuotation open(String id, String title) {
        if (host == null) {
            host = Robolectric.buildActivity(Activity.class).setup().get();
        }
        BookStore.DataBean book = new BookStore.DataBean();
        book.setBook_id("1U" + id);
        book.setCom_book_id(id);
        book.setTitle(title);
        // The reader is not built here; nextStarted() picks up the intent this call started and
        // show() builds the reader from it.
        SustainJustifyQuotation.startReadingFromStore(host, book);
        return show(nextStarted(SustainJustifyQuotation.class));
    }

    /** Starts the reader with the intent the app made and waits until its chapter is laid out. */
    protected SustainJustifyQuotation show(Intent intent) {
        controller = keep(Robolectric.buildActivity(SustainJustifyQuotation.class, intent).setup());
        reader = controller.get();
        // All three conditions are needed: the adapter and current page can exist before any
        // chapter text, and a title page alone counts as no text page.
        waitFor("the chapter's text", () -> adapter() != null && page() != null && textPages(adapter().getCurPageList()) > 0);
        View guide = reader.findViewById(R.id.new_user_guide);
        // The first-run guide covers the page and would take the first tap, so it is dismissed
        // whenever it shows.
        if (guide.isShown()) {
            guide.performClick();
        }
        return reader;
    }

    /**
     * Leaves the reader with back, as a reader does, and lets it close; as on a device, the work
     * its pause and stop hand to the app's thread pool ends before it is destroyed, and so do its
     * chapter downloads and file writes (a chapter file still being written reads as missing when
     * the book is opened again).
     */
    protected void close() {
        reader.onBackPressed();
        // Gives the back press time either to show the recommendations on leaving or to finish the
        // reader.
        idle(500);
        Fragment exit = reader.getSupportFragmentManager().findFragmentByTag("exitReadRecommendBook");
        if (exit != null) {
            // the books recommended on leaving; its close icon leaves the reader
            waitFor("the recommendations on leaving", () -> reader.isFinishing() || exit.getView() != null && exit.getView().findViewById(R.id.close_icon).isShown());
            if (!reader.isFinishing()) {
                exit.getView().findViewById(R.id.close_icon).performClick();
                idle(500);
            }
        }
        // If back did not finish the reader, nothing is torn down and the reader stays usable.
        if (reader.isFinishing()) {
            // Pause and stop run first, so the work they queue is counted before the pools are
            // drained.
            controller.pause().stop();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AppExecutors.getInstance().getThreadPool().getExecutor();
            ThreadPoolExecutor files = PriorityExecutors.getInstance().getExecutor();
            letCallsEnd();
            // A pool is idle once its completed task count reaches its task count; the general
            // pool and the file executor must both be idle.
            waitFor("the reader's background work", () -> pool.getCompletedTaskCount() == pool.getTaskCount() && files.getCompletedTaskCount() == files.getTaskCount());
            controller.destroy();
        }
    }

    /** Signs in as a guest, as the app does for a reader without an account, and returns the account id. */
    protected static String loginAsGuest() {
        // ensureLogin(null) starts the guest sign-in, and the id is read only after isLoggedIn
        // turns true.
        LoginManager2.getInstance().ensureLogin(null);
        waitFor("the guest login", () -> LoginManager2.getInstance().isLoggedIn());
        return LoginManager2.getInstance().getUserId();
    }

    protected ReadAdapter adapter() {
        // adapter is a private field of the reader, read again on every call.
        return ReflectionHelpers.getField(reader, "adapter");
    }

    protected PageData page() {
        return adapter().curPage;
    }

    protected PageView pageView() {
        return reader.findViewById(R.id.page_view);
    }

    /** Taps the page at a fraction of its width (0.9 turns forward, 0.1 back, 0.5 opens the menu) and lets the turn end. */
    protected void tap(float fx) {
        View v = pageView();
        // x is the given fraction of the view's width at mid-height; for example, 0.9 on a 1080 px
        // wide view taps at x 972.
        float x = v.getWidth() * fx;
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 60 ms after the down at the same spot, a short press with no
        // movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets the looper run and draws the screen frame by frame (Robolectric draws no frames itself) until a page turn has ended. */
    protected void settle() {
        // Runs at most 100 rounds of 16 ms, about 1.6 s of app time. It stops early only after
        // round 20, since a turn may not have started on the first frames.
        for (int i = 0; i < 100; i++) {
            idle(16);
            frame();
            if (!pageView().isAnimationRunning() && i > 20) {
                break;
            }
        }
        // Fails the test if the turn is still animating after the last round.
        assertFalse("the page turn ended", pageView().isAnimationRunning());
    }

    /** Draws the whole screen once, as the display does each frame. */
    protected Bitmap frame() {
        View root = reader.getWindow().getDecorView();
        // Width and height are at least 1, since createBitmap rejects zero sizes, as before the
        // window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected void next() {
        tap(0.9f);
    }

    protected void prev() {
        tap(0.1f);
    }

    protected void click(int id) {
        View v = reader.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // The 500 ms idle lets the click's relayout, dialogs and fragment changes run before the
        // caller asserts.
        idle(500);
    }

    /** The text of a page's lines, joined by spaces. */
    protected static String text(PageData page) {
        StringBuilder b = new StringBuilder();
        // Starts at titleLines, so the chapter title printed at the top of a page is left out.
        for (int i = page.titleLines; i < page.lines.size(); i++) {
            b.append(page.lines.get(i).lineStr).append(' ');
        }
        // Runs of whitespace become one space, so line breaks do not change the result.
        return b.toString().replaceAll("\\s+", " ").trim();
    }

    protected static int textPages(List<PageData> pages) {
        int n = 0;
        for (PageData p : pages) {
            // Counts pages that are not the title page and have a line past their title; 0 means
            // the chapter's text is not laid out yet.
            if (!PageData.isHeadPage(p) && p.lines != null && p.lines.size() > p.titleLines) {
                n++;
            }
        }
        return n;
    }
}
