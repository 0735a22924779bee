/*
 * Covers the genre list, reached from the Discover tab's Genres page or from the quick entry
 * button, and the screen a genre opens. shownList finds the genre screen's shown tab and waits for
 * its first page. titles then reads the adapter's data rather than laid-out rows, so books
 * scrolled out of view are counted too. The checks follow the intents the app starts: the genre id
 * and name passed to the genre screen, and the book id passed to the reader.
 */
package com.star.saganovel.shucheng;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.model.BookStore;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.SummaryEnterViolence;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The genres and a genre's hot and new books. */
public class GenresTest extends MainScreenTest {

    /**
     * Expected genre names in display order, shared by both tests.
     */
    private static final List<String> GENRES = Arrays.asList("Romance", "Fantasy", "Mystery", "Adventure");

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every item is cast to BookStore.DataBean, so this works only on adapters holding that
        // type and throws otherwise.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((BookStore.DataBean) o).getTitle());
        }
        return out;
    }

    /** The book list of the genre screen's shown tab, once its first page is there. */
    private static RecyclerView shownList(FragmentOwnerMisleadAuthority genre) {
        // The tab's fragment is looked up afresh on each call, so after a tab switch the new tab's
        // list is returned.
        RecyclerView list = shownFragment(genre, ReligionExploreInterestingPartner.class).getView().findViewById(R.id.recyclerView);
        // Counting adapter items, not children, ends the wait once data has arrived, even if rows
        // are not yet laid out.
        waitFor("the genre's books", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aGenreListsItsHotAndNewBooksPageByPage() {
        MajorDeposit main = openDiscover();
        clickText(main.findViewById(R.id.magic_indicator), "Genres");
        View genres = shownFragment(main, BookGenresFragment.class).getView();
        // The four names appear only after the genres load, so the count is polled before the list
        // is compared.
        waitFor("the genres", () -> texts(genres, R.id.tv_name).size() == 4);
        assertEquals(GENRES, texts(genres, R.id.tv_name));

        clickText(genres, "Romance");
        Intent open = nextStarted();
        assertEquals(FragmentOwnerMisleadAuthority.class.getName(), open.getComponent().getClassName());
        // The genre screen gets its id as a string extra: Romance is 101, and Mystery, below, is
        // 103.
        assertEquals("101", open.getStringExtra("id"));
        FragmentOwnerMisleadAuthority genre = open(FragmentOwnerMisleadAuthority.class, open);

        // hot: the genre's most read books, 10 a page; the end of the list asks for the rest
        RecyclerView hot = shownList(genre);
        // A full first page holds 10 books, and a full page means more may follow, so scrolling to
        // the end asks for another.
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals(Arrays.asList("The Lighthouse Letters", "Summer at Juniper Bay", "A Table for Two in Lisbon"),
                titles(hot).subList(0, 3));
        scrollToEnd(hot);
        // The second request adds 2 books, 10 + 2 = 12; being shorter than 10, it is the last
        // page.
        waitFor("the second page", () -> hot.getAdapter().getItemCount() == 12);
        assertEquals("Sunflowers for Juliet", titles(hot).get(11));
        // the short page was the last
        scrollToEnd(hot);
        // The idle gives any further load time to run, and the count staying at 12 shows that
        // nothing more was added.
        idle(1000);
        assertEquals(12, hot.getAdapter().getItemCount());

        // new: the genre's books, newest first
        clickText(genre.findViewById(R.id.ll_tab), genre.getString(R.string.app_new));
        // shownList now finds the New tab's fragment, a different list from hot, holding the same
        // books in newest-first order.
        RecyclerView fresh = shownList(genre);
        assertEquals(Arrays.asList("Summer at Juniper Bay", "The Lighthouse Letters", "A Table for Two in Lisbon"),
                titles(fresh).subList(0, 3));

        // a book opens in the reader
        clickText(fresh, "Summer at Juniper Bay");
        Intent read = nextStarted();
        assertEquals(SustainJustifyQuotation.class.getName(), read.getComponent().getClassName());
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        // Summer at Juniper Bay reaches the reader with id 1U10002.
        assertEquals("1U10002", book.getBook_id());
    }

    @Test
    public void theQuickEntryShowsTheGenresOnTheirOwnScreen() {
        MajorDeposit main = openDiscover();
        main.findViewById(R.id.quick_entry_button).performClick();
        Intent open = nextStarted();
        assertEquals(SummaryEnterViolence.class.getName(), open.getComponent().getClassName());
        SummaryEnterViolence screen = open(SummaryEnterViolence.class, open);
        // This screen hosts the same BookGenresFragment, so the genre list and its taps behave as
        // they do on the Discover tab.
        View genres = shownFragment(screen, BookGenresFragment.class).getView();
        waitFor("the genres", () -> texts(genres, R.id.tv_name).size() == 4);
        assertEquals(GENRES, texts(genres, R.id.tv_name));
        clickText(genres, "Mystery");
        Intent mystery = nextStarted();
        assertEquals(FragmentOwnerMisleadAuthority.class.getName(), mystery.getComponent().getClassName());
        assertEquals("103", mystery.getStringExtra("id"));
        // From this screen the genre's name is passed along with its id.
        assertEquals("Mystery", mystery.getStringExtra("name"));
    }
}
