/*
 * Walks the language sheet opened by the main screen's language button. The app's language list
 * must load first; then openSheet shows the sheet, a row tap asks for confirmation in an alert,
 * and only confirming stores the choice, switches the locale and replaces the main screen with a
 * new one. Results are checked through the saved preference language_set, LocaleUtils, the tab
 * labels read by tabs, and strings from the rebuilt screen and its Rewards tab. Each test expects
 * no saved language at its start.
 */
package com.star.saganovel.shucheng;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reader.ActivityFilter;
import app.reader.LocaleUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The language sheet, the choice kept and applied, the main screen rebuilt in that language. */
public class LanguageTest extends MainScreenTest {

    @Test
    public void choosingSpanishRebuildsTheMainScreenInSpanish() {
        MajorDeposit main = startApp();
        TextView chip = main.findViewById(R.id.language_text);
        // The chip and the sheet need the two-entry list from ActivityFilter, so both tests wait
        // for it before touching either.
        waitFor("the language list", () -> ActivityFilter.getLanguageList() != null && ActivityFilter.getLanguageList().size() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.language_layout).getVisibility());
        assertEquals("en", chip.getText().toString());

        RecyclerView languages = openSheet(main);
        assertEquals(Arrays.asList("English", "Español"), texts(languages, R.id.language_text));
        // Row 0 is the language in use and carries the check mark.
        assertEquals(View.VISIBLE, languages.getChildAt(0).findViewById(R.id.iv_select_language).getVisibility());
        languages.getChildAt(1).performClick();
        idle(100);
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert names the chosen language through the switch_language_hint format.
        assertEquals(main.getString(R.string.switch_language_hint, "Español"),
                ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        alert.findViewById(R.id.tv_confirm).performClick();
        idle(100);

        assertEquals("es", PreferencesUtil.get("language_set", ""));
        assertEquals("es", LocaleUtils.getLanguage());
        // The new top activity is a different MajorDeposit and the old one is destroyed, so the
        // screen is recreated, not relabelled in place.
        MajorDeposit rebuilt = (MajorDeposit) top();
        assertNotSame(main, rebuilt);
        assertTrue(main.isDestroyed());
        assertEquals(Arrays.asList("Descubrir", "Biblioteca", "Premios", "Yo"), tabs(rebuilt));
        waitFor("the chip in the new language", () -> "es".contentEquals(((TextView) rebuilt.findViewById(R.id.language_text)).getText()));
        // Strings from the application context are Spanish too, not only those of the new screen.
        assertEquals("Descubrir", app().getString(R.string.nav_discover));

        // what the server stand-in answers follows the app's language too
        rebuilt.findViewById(R.id.tab_rewards).performClick();
        idle(100);
        assertEquals("Premios", ((TextView) rebuilt.findViewById(R.id.tv_title)).getText().toString());
        // The task list fills only after its data arrives, so the task names are polled.
        RecyclerView tasks = rebuilt.findViewById(R.id.rv_daily_task);
        waitFor("the tasks", () -> texts(tasks, R.id.task_name_text).contains("Lee 10 minutos"));
        assertTrue(texts(tasks, R.id.action_text).contains("Ir"));
    }

    @Test
    public void cancellingOrTappingTheCurrentLanguageChangesNothing() {
        MajorDeposit main = startApp();
        waitFor("the language list", () -> ActivityFilter.getLanguageList() != null && ActivityFilter.getLanguageList().size() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.language_layout).getVisibility());

        // the language in use is not offered again
        RecyclerView languages = openSheet(main);
        // Tapping the language already in use must show no alert.
        languages.getChildAt(0).performClick();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("changeLanguageAlert"));

        // cancelling the question closes it and the sheet, and keeps the language
        languages.getChildAt(1).performClick();
        idle(100);
        // The alert opened by the second tap is the latest dialog, and its cancel button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("changeLanguageAlert"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("changeLanguage"));
        // The saved choice is still the empty default, so the cancelled switch stored nothing.
        assertEquals("", PreferencesUtil.get("language_set", ""));
        // The old main screen is still on top, so no rebuild happened.
        assertEquals(main, top());
        assertEquals(Arrays.asList("Discover", "Library", "Rewards", "Me"), tabs(main));
    }

    private static List<String> tabs(MajorDeposit main) {
        List<String> out = new ArrayList<>();
        // Labels come back in bar order: discover, bookshelf, rewards, profile.
        for (int id : new int[]{R.id.tab_discover, R.id.tab_bookshelf, R.id.tab_rewards, R.id.tab_profile}) {
            out.add(((TextView) main.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static RecyclerView openSheet(MajorDeposit main) {
        idle(1000); // a user's pause: billing's purchase check at the start takes the app's fast-click guard
        main.findViewById(R.id.language_button).performClick();
        idle(100);
        // The sheet is a SwitchLanguageFragment under the tag changeLanguage, and its list is
        // taken from the latest shown dialog.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("changeLanguage") instanceof SwitchLanguageFragment);
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.language_recycler_view);
        // Both rows must be bound before callers index them with getChildAt.
        waitFor("the languages", () -> languages.getChildCount() == 2);
        return languages;
    }
}
