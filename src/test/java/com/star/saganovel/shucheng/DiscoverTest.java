/*
 * Checks the Discover tab of the main screen against fixed book data. It covers the page tabs, the
 * search hint and language chip, the home page's modules and where their books lead, the Editor's
 * Picks pager caption, paging of the Latest Updates list, and the Completed page. Each test starts
 * from openDiscover and reads views by id through the texts, textView and clickText helpers. After
 * a tap, nextStarted shows which activity and extras the app started, and open brings that
 * activity up when its own screen matters.
 */
package com.star.saganovel.shucheng;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.landerix.database.table.BookInfo;
import com.star.contest.kilometer.supplement.ModuleBookListActivity;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Discover tab's store pages and their modules. */
public class DiscoverTest extends MainScreenTest {

    @Test
    public void discoverShowsTheStorePagesAndTheHomeModules() {
        MajorDeposit main = openDiscover();
        // one tab per page solution, the hot search word as the hint, the language chip
        assertEquals(Arrays.asList("Home", "Rankings", "Genres", "Completed"),
                texts(main.findViewById(R.id.magic_indicator), View.NO_ID));
        // The hint is filled in only once the hot search word arrives, so it is polled instead of
        // read once.
        waitFor("the hot search hint", () -> "The Ember Crown".equals(((TextView) main.findViewById(R.id.search_text)).getText().toString()));
        assertEquals("en", ((TextView) main.findViewById(R.id.language_text)).getText().toString());
        assertTrue(main.findViewById(R.id.language_layout).isShown());

        View home = main.findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("Editor's Picks", "Top by Genre"), texts(home, R.id.tv_item_title));
        assertEquals(Arrays.asList("Popular Now"), texts(home, R.id.item_template_three_line_title));
        // the popular books, most read first, ranked
        assertEquals(Arrays.asList("The Ember Crown", "The Lighthouse Letters", "The Quiet Room at Ashford Hall",
                        "Summer at Juniper Bay", "Salt and Starlight", "The Last Expedition"),
                texts(home.findViewById(R.id.item_template_three_line_content), R.id.view_holder_three_line_title));

        assertEquals(Arrays.asList("New Arrivals"), texts(home, R.id.item_template_one_line_small_title));
        assertEquals(Arrays.asList("Top Rated"), texts(home, R.id.item_template_one_line_viewnum_title));
        // the ranking tabs module: one tab per genre, each showing its own books
        View byGenre = (View) textView(home, "Top by Genre").getParent().getParent();
        assertEquals(Arrays.asList("Romance", "Fantasy", "Mystery", "Adventure"), texts(byGenre, R.id.tv_category));
        // Before any tap the first genre, Romance, is shown, and its top book is The Lighthouse
        // Letters.
        assertEquals("The Lighthouse Letters", texts(byGenre.findViewById(R.id.rv_book), R.id.view_holder_three_line_title).get(0));
        // After Mystery is chosen, the same rv_book holds only that genre's two books, so the list
        // is replaced, not added to.
        clickText(byGenre, "Mystery");
        assertEquals(Arrays.asList("The Quiet Room at Ashford Hall", "Midnight on Carver Street"),
                texts(byGenre.findViewById(R.id.rv_book), R.id.view_holder_three_line_title));

        // a book opens in the reader with its id
        clickText(home.findViewById(R.id.item_template_three_line_content), "The Lighthouse Letters");
        // nextStarted without a class returns whatever was started next, so the target is checked
        // by component name.
        Intent read = nextStarted();
        assertEquals(SustainJustifyQuotation.class.getName(), read.getComponent().getClassName());
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        // Popular books open the reader straight away with their own id, while the banner below
        // opens a detail page instead.
        assertEquals("1U10001", book.getBook_id());

        // the banner's book opens its detail page, once the banner turns to it
        clickBookBanner(home);
        Intent detail = nextStarted();
        assertEquals(Electron.class.getName(), detail.getComponent().getClassName());
        assertEquals("1U10003", detail.getStringExtra("book_id"));

        // "View all" lists the module's books
        home.findViewById(R.id.item_template_three_line_more).performClick();
        Intent all = nextStarted();
        assertEquals(ModuleBookListActivity.class.getName(), all.getComponent().getClassName());
        // Launching the started intent shows the full list, and its 6 entries match the six
        // popular books the home module listed.
        ModuleBookListActivity list = open(ModuleBookListActivity.class, all);
        RecyclerView books = list.findViewById(R.id.recyclerView);
        assertEquals(6, books.getAdapter().getItemCount());
        assertTrue(texts(books, R.id.book_name).contains("The Ember Crown"));
    }

    @Test
    public void editorsPicksCaptionFollowsTheShownBookPastTheLastOne() {
        MajorDeposit main = openDiscover();
        // The same two-parent climb as for the genre module keeps the pager and caption inside
        // Editor's Picks.
        View picks = (View) textView(main.findViewById(R.id.view_pager), "Editor's Picks").getParent().getParent();
        ViewPager pager = picks.findViewById(R.id.viewPager);
        TextView caption = picks.findViewById(R.id.tv_book_title);
        // 4 books, so pages 4 to 8 wrap round to them again; the shown page opens its own book
        for (int page = 0; page <= 8; page++) {
            // Without animation the pager jumps straight to the page, so scrollX equals the left
            // edge of the shown page's view.
            pager.setCurrentItem(page, false);
            idle(100);
            // The pager also keeps neighbouring pages as children; only the child whose left edge
            // matches scrollX is on screen, and only that one is clicked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(i).performClick();
                }
            }
            BookInfo book = nextStarted().getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
            // Page 5 shows the same book as page 1, and so on; the caption must still name the
            // book just opened, and the page number goes into the failure message.
            assertEquals("page " + page, book.getTitle(), caption.getText().toString());
        }
    }

    @Test
    public void latestUpdatesPageToTheShortLastPage() {
        MajorDeposit main = openDiscover();
        View home = main.findViewById(R.id.view_pager);
        assertEquals("Latest Updates", ((TextView) home.findViewById(R.id.tv_update_books)).getText().toString());
        RecyclerView updates = home.findViewById(R.id.rv_update);
        // 10 a page, most recently updated first: the second page holds the other 8 of 18
        waitFor("both pages of updates", () -> updates.getAdapter().getItemCount() == 18);
        List<String> titles = texts(updates, R.id.book_name);
        assertEquals("Beyond the Red Canyon", titles.get(0));
        assertEquals("Sunflowers for Juliet", titles.get(17));
        // A set of the titles catches a book repeated across the page boundary, since 18 distinct
        // titles means no overlap.
        assertEquals(18, new java.util.HashSet<>(titles).size());
        // the short page ends paging: load-more finds no more data
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Asking for more after a page shorter than 10 must add nothing and show the no-more-data
        // text.
        refresh.autoLoadMore();
        idle(1000);
        assertEquals(18, updates.getAdapter().getItemCount());
        assertTrue(textView(refresh, main.getString(R.string.base_no_more_data)) != null);
    }

    @Test
    public void completedPageShowsItsRowsAndPagesTheModuleBooks() {
        MajorDeposit main = openDiscover();
        clickText(main.findViewById(R.id.magic_indicator), "Completed");
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Completed is the fourth tab, index 3 in the pager.
        assertEquals(3, pager.getCurrentItem());
        View page = shownFragment(main, BookstoreSubFragment.class).getView();
        RecyclerView more = page.findViewById(R.id.rv_update);
        // The adapter may not be set yet when the page first shows, hence the null check before
        // counting.
        waitFor("the page's books", () -> more.getAdapter() != null && more.getAdapter().getItemCount() == 18);
        assertEquals("More to Explore", ((TextView) page.findViewById(R.id.tv_update_books)).getText().toString());
        // the row of completed stories holds only finished books
        assertTrue(textView(page, "Completed Stories") != null);
        assertTrue(textView(page.findViewById(R.id.recyclerView), "Salt and Starlight") != null);
        // The Ember Crown leads the home page's popular books, so its absence here shows that this
        // row filters the books.
        assertTrue(textView(page.findViewById(R.id.recyclerView), "The Ember Crown") == null);
    }
}
