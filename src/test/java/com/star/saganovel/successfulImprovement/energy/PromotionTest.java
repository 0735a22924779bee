/*
 * Checks the promotions a signed-in user sees on the main screen over several starts. restart
 * closes every screen, resets the process state and launches again, so only the daily show counts
 * the app keeps decide which promotion comes next. The popup is found by its "activity_popup" tag
 * and the book sheet as the latest dialog that holds a book_view_pager. The second test depends on
 * its order of starts: popup m1, then m2, then the sheet, then nothing.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.landerix.database.table.BookInfo;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.shucheng.ActivityPopupDialog;
import com.star.saganovel.shucheng.RecommendBookInfoFragment;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's promotions on the main screen (UserPriority.getActivityData, rotated by
 * ActivityRotation): the popup (ActivityPopupDialog) and the recommended-books sheet
 * (RecommendBookDialog), each shown at most its frequencyNum times a day.
 */
public class PromotionTest extends ScreenFlowTest {

    /**
     * The app started again, in a new process, by the user who signed in; the first time it asks
     * for reading preferences, which the user skips.
     */
    private MajorDeposit restart(boolean first) {
        // Screens are closed and process state reset before launch, so only what the app stores
        // survives into the new start.
        closeScreens();
        freshProcessState();
        launch();
        if (first) {
            // The preference screen shows only on the first restart; later calls pass false
            // because it does not open again.
            followTo(PreferenceSettingActivity.class).findViewById(R.id.tv_skip).performClick();
        }
        return followToMain();
    }

    public static ActivityPopupDialog popup(MajorDeposit main) {
        // Waits for the tag, then idles so the dialog's views exist before getDialog is used.
        waitFor("the promotion popup", () -> main.getSupportFragmentManager().findFragmentByTag("activity_popup") != null);
        idle(100);
        return (ActivityPopupDialog) main.getSupportFragmentManager().findFragmentByTag("activity_popup");
    }

    private static String bookId(Intent reader) {
        // The reader receives the book as a parcelable BookInfo under the key its companion
        // defines, not as a plain id.
        return ((BookInfo) reader.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey())).getBook_id();
    }

    @Test
    public void thePopupShowsItsImageAndBooksAndEachOpens() {
        MajorDeposit main = startApp();
        Dialog dialog = popup(main).getDialog();
        assertTrue(dialog.findViewById(R.id.iv_img).isShown());
        RecyclerView books = dialog.findViewById(R.id.rv_book);
        // The popup's list fills after the dialog shows; three children means all its books are
        // bound.
        waitFor("the popup's books", () -> books.getChildCount() == 3);
        assertEquals("The Ember Crown", ((TextView) books.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // A listed book opens Electron with the id as a string extra, while the image opens the
        // reader with a BookInfo.
        books.getChildAt(1).performClick();
        assertEquals("1U10001", nextStarted(Electron.class).getStringExtra("book_id"));
        dialog.findViewById(R.id.iv_img).performClick();
        assertEquals("1U10003", bookId(nextStarted(SustainJustifyQuotation.class)));
        // The image click also closes the popup.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachStartShowsTheNextPromotionWithinItsDailyLimit() {
        // The first start shows m1 and counts a showing for every promotion it loaded.
        popup(startApp());
        // each start counts every promotion it loads; m1 (once a day) is past its limit: m2 next
        Dialog dialog = popup(restart(true)).getDialog();
        // This promotion has no books, so its list is hidden and its image opens a deep link as a
        // VIEW intent.
        assertFalse(dialog.findViewById(R.id.rv_book).isShown());
        dialog.findViewById(R.id.iv_img).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("novelapp://app.example/app/rank/RankingActivity", link.getDataString());

        // then the recommended-books sheet: a page for each book, with its first chapter
        MajorDeposit main = restart(false);
        // The sheet is a plain dialog, not a tagged fragment, so it is found as the latest dialog
        // that has the pager.
        waitFor("the sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.book_view_pager) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pager = sheet.findViewById(R.id.book_view_pager);
        waitFor("the sheet's pages", () -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.rv_dot)).getAdapter().getItemCount());
        List<String> chapters = new ArrayList<>();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecommendBookInfoFragment) {
                chapters.add(((TextView) page.requireView().findViewById(R.id.chapter_title_text)).getText().toString());
                assertFalse(((TextView) page.requireView().findViewById(R.id.content_text)).getText().toString().isEmpty());
            }
        }
        // the pager holds the page shown and the next
        assertEquals(List.of("Chapter 1: Closed for the Season", "Chapter 1: The Stolen Tide"), chapters);

        // Page 1 is the second book; its read button opens the reader for that book and closes the
        // sheet.
        pager.setCurrentItem(1);
        idle(100);
        sheet.findViewById(R.id.read_text).performClick();
        assertEquals("1U10004", bookId(nextStarted(SustainJustifyQuotation.class)));
        idle(100);
        assertFalse(sheet.isShowing());
        // Closing the sheet also removes its page fragments from the activity.
        assertTrue("its pages close with it", main.getSupportFragmentManager().getFragments().stream().noneMatch(RecommendBookInfoFragment.class::isInstance));

        // every promotion is past its limit for the day
        main = restart(false);
        // The promotion requests are let finish first, so a missing popup means it was refused,
        // not still loading.
        letCallsEnd();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("activity_popup"));
        // Getting a dialog here must not fail, and it must not be showing, so no new sheet
        // appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
