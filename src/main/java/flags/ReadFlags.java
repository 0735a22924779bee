/*
 * Plain public static fields that any class reads and writes directly, with no getters. reset is
 * the only method, and it clears just the per-session part.
 */
package flags;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the reader and its pay overlays, shared between the reader screen, its
 * adapters, the pay views and the pay screen.
 */
public class ReadFlags {
    /** Sent with chapter and purchase requests as "limited". */
    public static int limited = 0;
    /** The book's auto-buy setting, from the auto-buy query. */
    public static boolean autoBuy = false;
    /** The auto-unlock switch of the pay overlay. */
    public static boolean autoPay = false;
    /** The activity the reader was opened for (launch extra), sent with a recharge order. */
    public static String rechargeSource = "";
    /** The chapter a web payment was started for. */
    public static String webPayChapterId = "";
    /** 0 once the restore-purchases tip was dismissed. */
    public static int restoreTipFlag = 1;
    /** Marketing campaign of the current top-up. */
    public static String marketId = "";
    /** Orders still pending after a top-up. */
    public static int pendingOrderCount = 0;
    /** False while a press starts inside the scroll reader's pay area. */
    public static boolean allowPageTouch = true;
    /** Paid chapters with an intro are laid out again when shown. */
    public static boolean autoRefreshPayChapter = false;
    /** True once a chapter's text has been shown in this reading session. */
    public static boolean contentLoaded = false;
    /** 1 once the app started through the splash screen. */
    public static int mode = 0;
    /** Reading in free mode: paid chapters with an intro are fetched as they come up. */
    public static boolean IS_FREE = false;
    /** Book ids whose head page still waits for its cover to be drawn. */
    public static final Map<String, Boolean> headPageBookCoverMap = new HashMap<>();

    /** Clears the state of one reading session (called when the reader closes). */
    public static void reset() {
        // limited, autoPay, restoreTipFlag, marketId, pendingOrderCount, mode and IS_FREE are not
        // touched here, so they carry over into the next reading session.
        autoBuy = false;
        allowPageTouch = true;
        autoRefreshPayChapter = false;
        contentLoaded = false;
        rechargeSource = "";
        webPayChapterId = "";
        // The map is final and is cleared in place, so every holder of the reference sees the
        // same, now empty, map.
        headPageBookCoverMap.clear();
    }
}
