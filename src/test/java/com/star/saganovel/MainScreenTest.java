package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import app.network.EventTracker;
import prefs.PreferenceStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that start where the user does: the launcher runs (a guest login on a fresh
 * install) and opens the main screen, whose first tab is Discover.
 */
public abstract class MainScreenTest extends AppTest {

    /**
     * Each test is a fresh install in a new process, but the JVM keeps the app's singletons
     * between tests: the request gate's stamps (which would refuse a request that an earlier test
     * sent with the same parameters within its 10 s) and the preference store bound to an earlier
     * test's files are dropped.
     */
    @Before
    public void freshProcess() throws Exception {
        EventTracker.getInstance().clearCache();
        Field store = PreferenceStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Starts the launcher as the system does and follows it to the main screen. */
    protected static MajorDeposit openMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        Intent[] main = new Intent[1];
        waitFor("the main screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && MajorDeposit.class.getName().equals(next.getComponent().getClassName())) {
                main[0] = next;
            }
            return main[0] != null;
        });
        return Robolectric.buildActivity(MajorDeposit.class, main[0]).setup().get();
    }

    /** Opens the main screen and waits for the Discover tab's pages and the home page's modules. */
    protected static MajorDeposit openDiscover() {
        MajorDeposit main = openMain();
        waitFor("the store's pages", () -> texts(main.findViewById(R.id.magic_indicator), View.NO_ID).size() == 4);
        waitFor("the home modules", () -> !texts(main.findViewById(R.id.view_pager), R.id.item_template_three_line_title).isEmpty());
        return main;
    }

    /** Starts the activity the intent names, as the system would for startActivity. */
    protected static <T extends Activity> T start(Intent intent) {
        assertNotNull("no activity was started", intent);
        return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** The next activity the app started. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown fragment of that class in the activity, searched through child fragments too. */
    protected static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (!f.isAdded() || f.isHidden() || f.getView() == null || !f.getView().isShown()) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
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

    /** The shown TextView under root whose text is exactly that, or null. */
    protected static TextView textView(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown TextView with that text under root (it must be there). */
    protected static void clickText(View root, String text) {
        TextView v = textView(root, text);
        assertNotNull("no shown text \"" + text + "\"", v);
        clickUp(v);
    }

    /** Clicks the view or, when it takes no clicks, the nearest parent that does. */
    protected static void clickUp(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(100);
    }

    /** Scrolls the list so its last item is bound and laid out. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
    }
}
