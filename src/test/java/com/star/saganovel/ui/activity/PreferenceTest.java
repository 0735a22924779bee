/*
 * Exercises the reading-preferences screen and the PrisonConfine tag sheet through whole app flows
 * against the test server. Tags are chosen and saved from the profile, then reopened and checked.
 * The splash routes a returning user to the screen until a skip stores preference_tag_skip. The
 * sheet hands the chosen tags to its callback. Tag rows are read as RecyclerView children, so each
 * check first waits until all six are laid out, and tap, tag and isSelected address a row by its
 * child position.
 */
package com.star.saganovel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.model.PreferenceTagBean;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.shucheng.PrisonConfine;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading preferences (tags from the stand-in, save, skip) and the tag sheet PrisonConfine. */
public class PreferenceTest extends ScreenFlowTest {

    @Test
    public void savedTagsComeBackOnReopening() {
        MajorDeposit main = loginByEmail("tags@example.com");
        main.findViewById(R.id.profile_setting_layout).performClick();
        Activity settings = open(PreferenceSettingActivity.class);

        // from Me the screen has its title bar and no skip
        RecyclerView tags = settings.findViewById(R.id.rv_tags);
        // getChildCount counts only laid-out rows, so waiting for 6 ensures every tag is on screen
        // before any position is used.
        waitFor("the tags", () -> tags.getChildCount() == 6);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_skip).getVisibility());
        assertFalse(isSelected(tags, 0));
        // Taps 0, 5, 2 and 2. The second tap on 2 deselects it again, so only positions 0 and 5
        // stay selected, and these are saved as tag ids 1 and 6.
        tap(tags, 0);
        tap(tags, 5);
        tap(tags, 2);
        tap(tags, 2);
        settings.findViewById(R.id.btn_confirm).performClick();
        waitFor("the save", settings::isFinishing);
        assertEquals(Arrays.asList("1", "6"), server.store().tagIds(AccountUtils.getUserId()));
        // back on Me: the main screen is not started again
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // Lets the finish complete so that top() is the main screen again.
        settle();
        assertEquals(main, top());

        main.findViewById(R.id.profile_setting_layout).performClick();
        Activity again = open(PreferenceSettingActivity.class);
        RecyclerView reopened = again.findViewById(R.id.rv_tags);
        waitFor("the tags", () -> reopened.getChildCount() == 6);
        // Reads all six rows back; only positions 0 and 5 may come back selected, matching what
        // was saved.
        boolean[] selected = new boolean[6];
        for (int i = 0; i < 6; i++) {
            selected[i] = isSelected(reopened, i);
        }
        assertTrue(Arrays.equals(new boolean[]{true, false, false, false, false, true}, selected));
    }

    @Test
    public void aReturningUserIsOfferedThePreferencesUntilSkipped() {
        // startApp leaves a logged-in session with no tags chosen, which is the case in which the
        // splash offers the preferences.
        startApp();
        // the next start of a logged-in user who chose nothing yet opens the preferences
        assertEquals(PreferenceSettingActivity.class.getName(), relaunch().getComponent().getClassName());
        // relaunch only peeks at the started intent, so followTo is what actually brings the
        // screen up.
        Activity settings = followTo(PreferenceSettingActivity.class);
        waitFor("the tags", () -> ((RecyclerView) settings.findViewById(R.id.rv_tags)).getChildCount() == 6);
        // Reached from the splash, the screen shows skip, unlike the route from Me.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_skip).getVisibility());

        settings.findViewById(R.id.tv_skip).performClick();
        assertTrue(settings.isFinishing());
        // The skip is stored in the same preference that the splash checks on the next start.
        assertTrue(PreferencesUtil.get("preference_tag_skip", false));
        followToMain();
        // skipped once, the next start goes to the main screen
        assertEquals(MajorDeposit.class.getName(), relaunch().getComponent().getClassName());
    }

    @Test
    public void theTagSheetHandsBackTheChosenTags() {
        MajorDeposit main = startApp();
        // Three hot tags are offered and the user already has tag 2, so the sheet should open with
        // position 1 selected.
        PreferenceTagBean offered = new PreferenceTagBean();
        offered.hotTags = new ArrayList<>(Arrays.asList(hotTag(1, "Romance"), hotTag(2, "Magic"), hotTag(3, "Detective")));
        offered.userTags = new PreferenceTagBean.UserTagsBean();
        PreferenceTagBean.TagBean mine = new PreferenceTagBean.TagBean();
        mine.tag_id = 2;
        mine.tag_name = "Magic";
        offered.userTags.tags = new ArrayList<>(Arrays.asList(mine));
        PrisonConfine sheet = new PrisonConfine();
        Bundle args = new Bundle();
        // The sheet reads its tags from the "result" argument as a Parcelable.
        args.putParcelable("result", offered);
        sheet.setArguments(args);
        List<Object> results = new ArrayList<>();
        // The callback appends the code and then the result, so results.get(0) is the code and
        // results.get(1) is the tag list.
        sheet.setCallback((code, result) -> {
            results.add(code);
            results.add(result);
        });
        sheet.showDialog(main, "preferenceTags");
        // Gives the dialog fragment time to commit and show before its views are looked up.
        idle(100);

        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tags);
        assertTrue(isSelected(tags, 1));
        // Selects position 2 (tag 3) beside the preselected tag 2, so confirming returns code 256
        // with tags 2 and 3.
        tap(tags, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(256, results.get(0));
        List<?> chosen = (List<?>) results.get(1);
        assertEquals(2, chosen.size());
        assertEquals(2, ((PreferenceTagBean.TagBean) chosen.get(0)).tag_id);
        assertEquals(3, ((PreferenceTagBean.TagBean) chosen.get(1)).tag_id);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        idle(100);
        // After the close click and an idle, no fragment is left under the sheet's tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("preferenceTags"));
    }

    /** Starts the launcher again and returns the screen the splash opens next (not yet brought up). */
    private Intent relaunch() {
        // Starts the launcher again and settles the looper on each poll until some activity has
        // been started. peekNextStartedActivity leaves the intent queued, so a later followTo can
        // still consume it.
        launch();
        waitFor("the splash to open the next screen", () -> {
            settle();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        return shadowOf(app()).peekNextStartedActivity();
    }

    private static PreferenceTagBean.HotTagBean hotTag(int id, String name) {
        PreferenceTagBean.HotTagBean tag = new PreferenceTagBean.HotTagBean();
        tag.tag_id = id;
        tag.tag_name = name;
        return tag;
    }

    /** Taps a tag and lets the list redraw it. */
    private static void tap(RecyclerView tags, int position) {
        tag(tags, position).performClick();
        // Gives the adapter time to rebind the row, so isSelected reads the new state.
        idle(50);
    }

    private static TextView tag(RecyclerView tags, int position) {
        // Position is the child index among laid-out rows; it matches the adapter position only
        // while the list shows all rows unscrolled.
        return tags.getChildAt(position).findViewById(R.id.tv_tag);
    }

    private static boolean isSelected(RecyclerView tags, int position) {
        return tag(tags, position).isSelected();
    }
}
