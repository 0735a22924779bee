/*
 * Starts the app the way the launcher does, so tests see what the splash sets up before the main
 * screen appears. firstStart must finish, with a guest token stored and the splash destroyed,
 * before openMain builds MajorDeposit from the intent the splash started.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.app.Application;
import android.content.Intent;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tests that start the app as the launcher does: the splash, then what it opens. */
abstract class FromLauncher extends AppTest {

    ActivityController<ExportContinentAutomobile> startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity from the manifest, so no splash class
        // is named for the intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return keep(Robolectric.buildActivity(ExportContinentAutomobile.class, launch).setup());
    }

    /** The first start: the splash logs in as a guest and asks for the main screen, whose intent is returned. */
    Intent firstStart() {
        ActivityController<ExportContinentAutomobile> splash = startSplash();
        waitForAnswer("the guest login", () -> !AccountUtils.getToken().isEmpty());
        Intent main = nextStarted(MajorDeposit.class);
        // Destroyed before returning, so only the main screen built from the returned intent stays
        // alive.
        splash.pause().stop().destroy();
        letCallsEnd();
        return main;
    }

    /** The main screen of the first start, created with the splash's intent (plus the given extras). */
    ActivityController<MajorDeposit> openMain(Intent extras) {
        Intent intent = firstStart();
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<MajorDeposit> main = keep(Robolectric.buildActivity(MajorDeposit.class, intent).setup());
        idle(500);
        return main;
    }
}
