/*
 * Helpers shared by screen tests: they start the app from its splash activity, launch it again,
 * show the library shelf, follow activities the app starts, and read list rows or dialogs.
 * Robolectric does not start activities on its own, so follow takes the next started intent and
 * builds that activity from it. startApp and restartApp chain these steps in the order the app
 * opens its screens.
 */
package com.star.saganovel.shucheng;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.star.saganovel.AppTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Base of the book-page, catalog, bookshelf and history tests: each test is a new install (a new
 * guest with a shelf of its own on the stand-in), started the way a user starts the app, and
 * follows the activities the app starts.
 */
public abstract class ScreenTest extends AppTest {

    /** Launches the app as the launcher does (splash, guest login) and returns its main screen. */
    protected static MajorDeposit startApp() {
        // Building the splash activity makes it start the main screen; startApp then waits for a
        // guest token so later calls go out logged in.
        Robolectric.buildActivity(ExportContinentAutomobile.class).setup();
        MajorDeposit main = follow(MajorDeposit.class);
        waitFor("the guest's token", () -> !com.baidu.baselibrary.util.AccountUtils.getToken().isEmpty());
        return main;
    }

    /**
     * Launches the app again on this device: a returning reader is asked for reading preferences
     * first, which the reader skips; returns the main screen.
     */
    protected static MajorDeposit restartApp() {
        Robolectric.buildActivity(ExportContinentAutomobile.class).setup();
        // On a second launch the preference screen comes before the main screen, and skipping it
        // is what makes the app start MajorDeposit.
        follow(PreferenceSettingActivity.class).findViewById(R.id.tv_skip).performClick();
        return follow(MajorDeposit.class);
    }

    /** Shows the Library tab and waits until it lists the given titles (with "" for the add tile). */
    protected static RecyclerView showShelf(MajorDeposit main, String... titles) {
        main.findViewById(R.id.tab_bookshelf).performClick();
        idle(100);
        RecyclerView shelf = main.findViewById(R.id.book_recycler_view);
        List<String> expected = Arrays.asList(titles);
        // If the wait times out, a plain assertEquals runs instead, so a failure reports the
        // expected titles next to the ones shown.
        try {
            waitFor("the shelf", () -> expected.equals(rowTexts(shelf, R.id.item_bookshelf_book_name)));
        } catch (AssertionError e) {
            assertEquals(expected, rowTexts(shelf, R.id.item_bookshelf_book_name));
        }
        return shelf;
    }

    /** Waits for the app to start an activity, checks that it is the given one, and shows it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // The intent given to buildActivity keeps the extras the app set, and setup runs the
        // lifecycle through to resume.
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** The texts of the given view in each laid-out row of a list. */
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without the view adds null, so the list keeps one entry per laid-out row; rows
            // that are not laid out are not counted.
            TextView t = list.getChildAt(i).findViewById(textId);
            texts.add(t == null ? null : t.getText().toString());
        }
        return texts;
    }

    /** The dialog fragment with that tag, shown by the activity's fragments or their children. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Child fragment managers are searched first, because dialogs shown from a fragment live
        // there; the activity's own manager comes last, and a tag missing there fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment d = f.getChildFragmentManager().findFragmentByTag(tag);
            if (d != null) {
                return (DialogFragment) d;
            }
        }
        Fragment d = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return (DialogFragment) d;
    }
}
