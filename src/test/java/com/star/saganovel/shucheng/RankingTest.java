/*
 * Tests the Rankings page of the Discover tab. The left list picks a ranking type and the top list
 * picks a genre, and together they narrow the books shown; a tapped book opens in the reader.
 * titles reads book titles from the adapter's data instead of the laid-out rows, so books off
 * screen count too. Changing a filter may ask the server again, so expectTitles waits for the
 * expected list before comparing.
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
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The Rankings page of the Discover tab. */
public class RankingTest extends MainScreenTest {

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Walks the adapter's whole data list, not only the visible rows; the casts assume a
        // BaseQuickAdapter holding BookStore.DataBean items.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((BookStore.DataBean) o).getTitle());
        }
        return out;
    }

    /** Waits for the list to show these books (a tab may ask the server first). */
    private static void expectTitles(List<String> expected, RecyclerView list) {
        try {
            // If the wait times out, its AssertionError is dropped and a plain assertEquals runs
            // instead, so the failure shows the expected and the shown titles side by side.
            waitFor("the books " + expected, () -> titles(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, titles(list));
        }
    }

    /** Opens the Discover tab's Rankings page and waits for its list. */
    private View openRankings(MajorDeposit main) {
        clickText(main.findViewById(R.id.magic_indicator), "Rankings");
        // Lists are then looked up inside the view of the rankings fragment now shown, not in the
        // whole activity.
        View page = shownFragment(main, BooksRankFragment.class).getView();
        RecyclerView books = page.findViewById(R.id.rv_book);
        // Waits for at least one book because the first ranking loads after the page appears.
        waitFor("the ranking", () -> books.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void rankingsListTheBooksByTypeAndGenre() {
        MajorDeposit main = openDiscover();
        View page = openRankings(main);
        RecyclerView books = page.findViewById(R.id.rv_book);
        assertEquals(Arrays.asList("Best Sellers", "Hot", "Promising", "New", "Completed"),
                texts(page.findViewById(R.id.rv_tab_left), R.id.tv_tab_name));
        assertEquals(Arrays.asList("All", "Romance", "Fantasy", "Mystery", "Adventure"),
                texts(page.findViewById(R.id.rv_tab), R.id.tv_tab));
        // best sellers: every book, best rated first
        assertEquals(18, books.getAdapter().getItemCount());
        assertEquals(Arrays.asList("The Ember Crown", "The Lighthouse Letters", "The Quiet Room at Ashford Hall"),
                titles(books).subList(0, 3));

        // the completed ranking holds the finished books only
        clickText(page.findViewById(R.id.rv_tab_left), "Completed");
        // After Completed is chosen, only the finished books remain, and they are still ordered by
        // rating.
        expectTitles(Arrays.asList("The Lighthouse Letters", "The Quiet Room at Ashford Hall", "Salt and Starlight",
                        "The Last Expedition", "A Table for Two in Lisbon", "Snowbound at Alder Lodge",
                        "The Wedding Planner's Rule", "The Cartographer's Daughter", "The Bakery on Willow Lane"),
                books);
        // a genre narrows the ranking shown, and "All" widens it again
        clickText(page.findViewById(R.id.rv_tab), "Mystery");
        // Genre and ranking type combine: Mystery under Completed leaves one book, and then
        // switching to Hot keeps Mystery selected, which gives two.
        expectTitles(Arrays.asList("The Quiet Room at Ashford Hall"), books);
        clickText(page.findViewById(R.id.rv_tab_left), "Hot");
        expectTitles(Arrays.asList("The Quiet Room at Ashford Hall", "Midnight on Carver Street"), books);
        clickText(page.findViewById(R.id.rv_tab), "All");
        // Choosing All while Hot is still selected brings back all 18 books, with The Ember Crown
        // first.
        waitFor("every hot book", () -> books.getAdapter().getItemCount() == 18);
        assertEquals("The Ember Crown", titles(books).get(0));

        // a book opens in the reader
        clickText(books, "The Ember Crown");
        Intent read = nextStarted();
        assertEquals(SustainJustifyQuotation.class.getName(), read.getComponent().getClassName());
        // The reader gets the book as a parcelable BookInfo under the key from
        // SustainJustifyQuotation.Companion, and its id must be the one the server gives this
        // title.
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        assertEquals("1U10003", book.getBook_id());
    }
}
