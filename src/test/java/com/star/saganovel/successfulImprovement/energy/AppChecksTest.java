/*
 * Drives the first start through the splash into the main screen and checks what the start-up
 * requests leave behind: the common config, the stored domain list, the hidden-book filter, the
 * language list and the version check. Each test sets DeviceUtils.versionCode, or the server's
 * notice, before building the MajorDeposit it inspects, because the checks run while that screen
 * is created. The version decides between no dialog, the tip dialog tagged "dialog_exit_read" and
 * the alert tagged "dialog_app_alert". A notice takes the alert's place and skips the version
 * request, so it is cleared in a finally block.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.baselibrary.widget.dialog.AppAlertDialog;
import com.baidu.baselibrary.widget.dialog.AppTipDialog;
import com.github.landerix.app.LanguageItemBean;
import com.star.saganovel.R;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.reader.ActivityFilter;
import app.reader.AppDomainManager;
import constants.DeviceUtils;
import n7.UserBooksSettings;
import status.AppStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks of a start (config on the splash; notice, version, hidden books and languages on the main screen). */
public class AppChecksTest extends FromLauncher {

    /**
     * The version-check path; the server's store counts calls per path, so the notice test
     * compares the count before and after to show no check was made.
     */
    private static final String CHECK_VERSION = "app/api/check_version";

    @Test
    public void currentVersionShowsNoDialogAndKeepsConfigHiddenBooksAndLanguages() {
        // Cleared first, so the assertion of 1 below passes only if the splash's config request
        // wrote it again.
        UserBooksSettings.booksViewMultiple = 0;
        MajorDeposit main = openMain(null).get();
        // The language list arrives through its own request, so it is awaited before letCallsEnd
        // drains the calls still open.
        waitFor("the languages", () -> ActivityFilter.getLanguageList() != null);
        letCallsEnd();

        // the splash's common config
        assertEquals(1, UserBooksSettings.booksViewMultiple);
        // The domain preference is read with an empty default, so the check fails when no domain
        // list was ever stored.
        assertTrue(PreferencesUtil.get(AppDomainManager.KEY_APP_DOMAINS, "").contains(server.baseUrl()));
        // the server's hidden books are kept out of the shelf
        assertTrue(ActivityFilter.isFiltered("1U19999"));
        // A book the server does not hide must pass the filter, so a filter that matched
        // everything would fail here.
        assertFalse(ActivityFilter.isFiltered("1U10001"));
        List<LanguageItemBean> languages = ActivityFilter.getLanguageList();
        assertTrue(languages.size() > 1);
        // the latest version: no upgrade offered
        assertFalse(AppStatus.needUpgrade);
        // Neither tag may exist: not the tip dialog of a forced upgrade, nor the alert of an
        // optional one.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_app_alert"));
    }

    @Test
    public void versionBelowTheMinimumAsksForTheUpgrade() {
        // The splash runs first with the unchanged version; the lower versionCode is set before
        // the main screen is built, and that screen runs the check.
        Intent intent = firstStart();
        DeviceUtils.versionCode = 29;
        MajorDeposit main = keep(Robolectric.buildActivity(MajorDeposit.class, intent).setup()).get();
        waitFor("the upgrade dialog", () -> main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read") != null);
        // The dialog fragment can exist before its message is set; the idle lets pending work run
        // before the text is read.
        idle(200);
        AppTipDialog dialog = (AppTipDialog) main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read");
        assertEquals("Faster chapter loading and a new night theme.", text(dialog, R.id.tv_message));
        assertTrue(AppStatus.needUpgrade);
        // The forced upgrade also stores need_recharge_login as false; with a default of true,
        // this fails if the key was never written.
        assertFalse(PreferencesUtil.get("need_recharge_login", true));

        // Confirming must start a VIEW intent for the store page; the started intent is read from
        // the application, not from the activity.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.reader", store.getDataString());
    }

    @Test
    public void olderVersionOffersTheUpgradeAndANoticeComesFirst() {
        Intent intent = firstStart();
        // Unlike 29, this version gets the optional alert rather than the tip dialog, yet
        // needUpgrade is still set.
        DeviceUtils.versionCode = 35;
        MajorDeposit main = keep(Robolectric.buildActivity(MajorDeposit.class, intent).setup()).get();
        waitFor("the upgrade offer", () -> main.getSupportFragmentManager().findFragmentByTag("dialog_app_alert") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog_app_alert") instanceof AppAlertDialog);
        assertTrue(AppStatus.needUpgrade);

        // with a notice to show, the notice is shown instead and the version is not checked
        server.store().setNotice("Maintenance", "Reading stays open during tonight's maintenance.", null);
        try {
            // Counted before the second screen exists, so equality after letCallsEnd proves it
            // made no version request.
            int checks = server.store().calls(CHECK_VERSION);
            MajorDeposit second = keep(Robolectric.buildActivity(MajorDeposit.class, intent).setup()).get();
            waitFor("the notice", () -> second.getSupportFragmentManager().findFragmentByTag("dialog_app_alert") != null);
            idle(200);
            Fragment notice = second.getSupportFragmentManager().findFragmentByTag("dialog_app_alert");
            assertEquals("Reading stays open during tonight's maintenance.", text(notice, R.id.tv_message));
            letCallsEnd();
            assertEquals(checks, server.store().calls(CHECK_VERSION));
        } finally {
            // Cleared even when an assertion fails, so later tests do not start with a notice.
            server.store().setNotice(null, null, null);
        }
    }

    /**
     * Throws if the fragment has no view yet or the id is not in it, since neither lookup is
     * checked for null.
     */
    private static String text(Fragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
