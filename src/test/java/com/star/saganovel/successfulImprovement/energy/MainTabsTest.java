/*
 * Checks the main screen's tab bar: each tab shows one page in fl_container, hides the others
 * instead of removing them, and records its page in SwitchPageViewModel. A tab can also be chosen
 * by the select-tab extra on the first intent or on a later one, by a TaskJumpEvent on the event
 * bus, or kept across a rebuild asked for by the recreate extra. shown is the shared check that
 * exactly one tab page is added and visible, and it fails the test otherwise.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanvalix.viewmodel.SwitchPageViewModel;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.ActivityPopupDialog;
import com.star.saganovel.shucheng.AuthorityTurnQuantityConversation2;
import com.star.saganovel.shucheng.BookShelfFragment;
import com.star.saganovel.shucheng.RewardedFragment;
import com.star.saganovel.shucheng.ShuchengFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import event.TaskJumpEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main screen, reached from the splash after the guest login, and its four tabs. */
public class MainTabsTest extends FromLauncher {

    /**
     * The tab views in bar order; names, page classes and page indexes in the tests follow this
     * same order.
     */
    private static final int[] TABS = {R.id.tab_discover, R.id.tab_bookshelf, R.id.tab_rewards, R.id.tab_profile};

    @Test
    public void fourTabsOpenTheirPagesAndKeepThem() {
        MajorDeposit main = openMain(null).get();
        String[] names = {"Discover", "Library", "Rewards", "Me"};
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(TABS[i])).getText().toString());
        }
        Fragment discover = shown(main);
        assertTrue(discover instanceof ShuchengFragment);
        assertTrue(main.findViewById(R.id.tab_discover).isSelected());
        SwitchPageViewModel pages = new ViewModelProvider(main).get(SwitchPageViewModel.class);
        // Discover maps to getPageTwo, not to the first index; pageIndex below holds the mapping
        // for all four tabs.
        assertEquals(pages.getPageTwo(), pages.getPageIndex());

        Class<?>[] pagesOfTabs = {ShuchengFragment.class, BookShelfFragment.class, RewardedFragment.class, AuthorityTurnQuantityConversation2.class};
        // Discover two, Library one, Rewards none, Me three, as the view model names them.
        int[] pageIndex = {pages.getPageTwo(), pages.getPageOne(), pages.getNonePage(), pages.getPageThree()};
        // Starts at 1 because Discover already shows; each step also checks that the previous tab
        // lost its selection.
        for (int i = 1; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            idle(500);
            Fragment page = shown(main);
            assertTrue(pagesOfTabs[i].isInstance(page));
            assertTrue(page.isResumed());
            assertTrue(main.findViewById(TABS[i]).isSelected());
            assertFalse(main.findViewById(TABS[i - 1]).isSelected());
            assertEquals(pageIndex[i], pages.getPageIndex());
        }
        // back on Discover, the same page shows again; the others stay, hidden
        main.findViewById(R.id.tab_discover).performClick();
        idle(500);
        // The same instance, not an equal one: switching back shows the kept fragment rather than
        // creating a new page.
        assertSame(discover, shown(main));
        // (beside the promotion popup that the main screen shows)
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> !(f instanceof ActivityPopupDialog)).count());
    }

    @Test
    public void selectTabExtraAndLaterIntentsChooseTheTab() {
        Intent rewards = new Intent().putExtra(MajorDeposit.EXTRA_SELECT_TAB, MajorDeposit.TAB_REWARDS);
        ActivityController<MajorDeposit> controller = openMain(rewards);
        MajorDeposit main = controller.get();
        assertTrue(shown(main) instanceof RewardedFragment);

        // A later intent delivered through newIntent is read for the tab too, not only the one
        // that created the screen.
        controller.newIntent(new Intent(main, MajorDeposit.class).putExtra("selectTab", MajorDeposit.TAB_PROFILE));
        idle(500);
        assertTrue(shown(main) instanceof AuthorityTurnQuantityConversation2);
        // a value out of range means Discover
        controller.newIntent(new Intent(main, MajorDeposit.class).putExtra("selectTab", 7));
        idle(500);
        assertTrue(shown(main) instanceof ShuchengFragment);
        // the rewards page asks for Discover through the bus
        main.findViewById(R.id.tab_rewards).performClick();
        idle(500);
        // Posted while Rewards shows; an event of 1 brings back Discover.
        EventBus.getDefault().post(new TaskJumpEvent(1));
        idle(500);
        assertTrue(shown(main) instanceof ShuchengFragment);
    }

    @Test
    public void shelfEditModeHidesTheTabBar() {
        MajorDeposit main = openMain(null).get();
        main.findViewById(R.id.tab_bookshelf).performClick();
        // The edit action may be missing or hidden until the shelf has loaded, so both its
        // presence and isShown are polled.
        waitFor("the shelf's books", () -> main.findViewById(R.id.book_shelf_top_action_edit) != null
                && ((BookShelfFragment) shown(main)).getView().findViewById(R.id.book_shelf_top_action_edit).isShown());
        View tabBar = main.findViewById(R.id.ll_tab);
        main.findViewById(R.id.book_shelf_top_action_edit).performClick();
        idle(300);
        assertEquals(View.GONE, tabBar.getVisibility());
        main.findViewById(R.id.book_shelf_edit_done).performClick();
        idle(300);
        assertEquals(View.VISIBLE, tabBar.getVisibility());
    }

    @Test
    public void recreateExtraRebuildsTheScreen() {
        ActivityController<MajorDeposit> controller = openMain(null);
        MajorDeposit before = controller.get();
        before.findViewById(R.id.tab_bookshelf).performClick();
        idle(500);
        // The recreate extra makes the controller hand back a new activity, and the old one must
        // be destroyed.
        controller.newIntent(new Intent(before, MajorDeposit.class).putExtra("recreate", true));
        idle(500);
        MajorDeposit after = controller.get();
        assertNotSame(before, after);
        assertTrue(before.isDestroyed());
        // the rebuilt screen shows the tab it showed, with the one page of it
        assertTrue(shown(after) instanceof BookShelfFragment);
        assertTrue(after.findViewById(R.id.tab_bookshelf).isSelected());
    }

    /** The one tab page that is added and not hidden. */
    private static Fragment shown(MajorDeposit main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_container count, so dialogs and other fragments of the activity
            // are left out.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_container) {
                shown.add(f);
            }
        }
        // Fails when no tab page is visible or when two show at once.
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
