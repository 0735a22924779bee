package com.star.saganovel.sou;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.meta.ui.widget.SearchView;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search from the Discover tab: hot words, history, results and their pages. */
public class SearchTest extends MainScreenTest {

    private static final List<String> HOT = Arrays.asList("The Ember Crown", "Lighthouse", "detective", "dragons",
            "survival", "Summer at Juniper Bay");

    /** Opens the search from the Discover tab's search box, once the hot words are there. */
    private SearchActivity openSearch() {
        MajorDeposit main = openDiscover();
        waitFor("the hot search hint", () -> "The Ember Crown".contentEquals(((TextView) main.findViewById(R.id.search_text)).getText()));
        main.findViewById(R.id.search_layout).performClick();
        Intent open = nextStarted();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Discover", open.getStringExtra(SearchActivity.EXTRA_SOURCE));
        SearchActivity search = open(SearchActivity.class, open);
        waitFor("the hot words", () -> texts(search.findViewById(R.id.hot), R.id.special_literal_view_holder_text).size() == 6);
        return search;
    }

    /** Types the word into the shown page's search box and presses the keyboard's search key. */
    private static void search(SearchActivity activity, String word) {
        SearchView box = shownView(activity);
        box.setText(word);
        box.getEt_search().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
    }

    private static SearchView shownView(SearchActivity activity) {
        SouResultFragment result = shownFragment(activity, SouResultFragment.class);
        View page = result != null ? result.getView() : shownFragment(activity, ToSearchFragment.class).getView();
        return page.findViewById(R.id.search_view);
    }

    private static RecyclerView results(SearchActivity activity) {
        return shownFragment(activity, SouResultFragment.class).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (BookInfo b : ((com.lanvalix.novelverse.view.adapter.BookListAdapter) list.getAdapter()).getData()) {
            out.add(b.getTitle());
        }
        return out;
    }

    private static List<String> history(SearchActivity activity) {
        View page = shownFragment(activity, ToSearchFragment.class).getView();
        return texts(page.findViewById(R.id.content_layout), R.id.tv_text);
    }

    @Test
    public void aTypedWordListsItsBooksPageByPageAndStaysInTheHistory() {
        SearchActivity search = openSearch();
        // the Discover hint is the box's hint; no history yet
        assertEquals("The Ember Crown", shownView(search).getTextHint());
        assertTrue(history(search).isEmpty());
        assertEquals(HOT, texts(search.findViewById(R.id.hot), R.id.special_literal_view_holder_text));

        search(search, "romance");
        RecyclerView list = results(search);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("The Lighthouse Letters", "Summer at Juniper Bay", "A Table for Two in Lisbon"),
                titles(list).subList(0, 3));
        // the end of the list asks for the next page, the last one
        scrollToEnd(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("Second Spring in Kyoto", "The Bakery on Willow Lane", "Sunflowers for Juliet"),
                titles(list).subList(9, 12));

        // a result opens in the reader
        list.scrollToPosition(0);
        idle(100);
        clickText(list, "Summer at Juniper Bay");
        Intent read = nextStarted();
        assertEquals(SustainJustifyQuotation.class.getName(), read.getComponent().getClassName());
        BookInfo book = read.getParcelableExtra(SustainJustifyQuotation.Companion.getBookInfoKey());
        assertEquals("1U10002", book.getBook_id());

        // back on the search page the word is in the history
        clickText(shownFragment(search, SouResultFragment.class).getView(), "\u2190");
        assertEquals(Arrays.asList("romance"), history(search));
        // and back from the search page leaves the search
        clickText(shownFragment(search, ToSearchFragment.class).getView(), "\u2190");
        assertTrue(search.isFinishing());
    }

    @Test
    public void aWordWithNoMatchShowsTheHotWords() {
        SearchActivity search = openSearch();
        search(search, "zeppelin");
        View page = shownFragment(search, SouResultFragment.class).getView();
        waitFor("the hot words", () -> texts(page, R.id.special_literal_view_holder_text).size() == 6);
        assertNotNull(textView(page, search.getString(R.string.search_nodata_tip)));
        assertEquals(HOT, texts(page, R.id.special_literal_view_holder_text));

        // a hot word is searched at once, its match marked in the title
        clickText(page, "Lighthouse");
        RecyclerView list = results(search);
        waitFor("the hot word's books", () -> titles(list).equals(Arrays.asList("The Lighthouse Letters")));
        idle(100);
        TextView title = textView(list, "The Lighthouse Letters");
        Spanned marked = (Spanned) title.getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Lighthouse", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void anEmptyFieldIsNotSearched() {
        SearchActivity search = openSearch();
        search(search, "the");
        RecyclerView list = results(search);
        // exactly one full page: the next one is empty and ends paging
        waitFor("the results", () -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        idle(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        letCallsEnd();

        int searches = server.store().reports().size();
        search(search, "   ");
        idle(1000);
        assertEquals(search.getString(R.string.pp_tip_input_search_key), ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(server.store().reports().subList(searches, server.store().reports().size()).stream()
                .anyMatch(r -> "search".equals(r.get("kind"))));
    }

    @Test
    public void theHistoryShowsTheSixNewestWordsEachRemovable() {
        SearchActivity search = openSearch();
        search(search, "dragons");
        for (String word : Arrays.asList("sea", "survival", "letters", "detective", "magic", "summer")) {
            search(search, word);
        }
        clickText(shownFragment(search, SouResultFragment.class).getView(), "\u2190");
        assertEquals(Arrays.asList("summer", "magic", "detective", "letters", "survival", "sea"), history(search));

        // removing a word shows the rest, down to the oldest kept
        View page = shownFragment(search, ToSearchFragment.class).getView();
        View summer = textView(page, "summer");
        ((View) summer.getParent()).findViewById(R.id.tv_history_remove).performClick();
        idle(100);
        assertEquals(Arrays.asList("magic", "detective", "letters", "survival", "sea", "dragons"), history(search));
    }
}
