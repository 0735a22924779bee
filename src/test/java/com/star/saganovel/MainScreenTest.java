/*
 * Builds on ScreenFlowTest to reach MajorDeposit's Discover tab and work with what it shows. The
 * helpers search view and fragment trees depth-first and skip anything not shown, so hidden tabs
 * and pages never match. texts and textView read TextViews, and clickText climbs from a text to
 * the view that takes the click. The waits move the main looper's clock so network answers arrive
 * and the banner turns.
 */
package com.star.saganovel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Base of the tests that start on the main screen's Discover tab, as the user does (the launcher,
 * a guest login, the main screen), with helpers to find and click what is shown.
 */
public abstract class MainScreenTest extends ScreenFlowTest {

    /** Starts the app and waits for the Discover tab's pages and the home page's modules. */
    protected MajorDeposit openDiscover() {
        MajorDeposit main = startApp();
        // The indicator's page titles have no id, so View.NO_ID collects them; the wait ends when
        // four are shown.
        waitFor("the store's pages", () -> texts(main.findViewById(R.id.magic_indicator), View.NO_ID).size() == 4);
        // The home modules count as loaded once any three-line item title is shown in the pager.
        waitFor("the home modules", () -> !texts(main.findViewById(R.id.view_pager), R.id.item_template_three_line_title).isEmpty());
        return main;
    }

    /** Clicks the home page's banner once it turns to a book, which opens that book's page. */
    protected static void clickBookBanner(View home) {
        Banner<?, ?> banner = home.findViewById(R.id.bookstore_banner);
        // The banner turns as app time moves on; the wait ends when its current item has
        // banner_type 1 and jump_page "0", the pair this helper treats as a book.
        waitFor("the book banner", () -> {
            BookStore.DataBean shown = (BookStore.DataBean) banner.getAdapter().getData(banner.getCurrentItem());
            return shown.banner_type == 1 && "0".equals(shown.jump_page);
        });
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
    }

    /** The shown fragment of that class in the activity, searched through child fragments too. */
    protected static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A fragment that is not added, is hidden or has no shown view is skipped with all its
            // children, so one on a background tab is never returned.
            if (!f.isAdded() || f.isHidden() || f.getView() == null || !f.getView().isShown()) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Children are searched before the next sibling, so the first match is depth-first.
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews with that id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** Clicks the shown text under root (it must be there), or the nearest parent that takes the click. */
    protected static void clickText(View root, String text) {
        TextView v = textView(root, text);
        assertNotNull("no shown text \"" + text + "\"", v);
        View target = v;
        // The walk stops at the first view with a click listener or at the top of the hierarchy,
        // and that top view is clicked even without one.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // 100 ms of app time lets the click's posted work run.
        idle(100);
    }

    /** Scrolls the list so its last item is bound and laid out. */
    protected static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last position makes the list bind that item; the idle lets the layout
        // pass run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
    }
}
