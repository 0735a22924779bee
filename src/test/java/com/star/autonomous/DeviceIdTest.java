/*
 * Two start-up checks: that the device id kept in preferences is the one the guest login used, and
 * that a screen throwing in onCreate is finished and leaves a crash log behind instead of failing
 * the run. The crash file can appear after setup returns, so the second test polls the log
 * directory for up to five seconds.
 */
package com.star.autonomous;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.ScreenFlowTest;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import app.reader.ActivityFilter;
import log.Logger;
import status.AppStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The device id and hardware profile (Island), and the crash hooks the start installs. */
public class DeviceIdTest extends ScreenFlowTest {
    @Test
    public void theDeviceIdIsTheAppsKeptIdAndLogsInItsGuest() {
        startApp();

        // without an advertising id (no Play services) the id is the app's own kept unique id
        String deviceId = PreferencesUtil.get("device_id", "");
        // Both preference keys hold the same value, and the running app's AppStatus.deviceId
        // matches it.
        assertEquals(PreferencesUtil.get("device_unique_id", ""), deviceId);
        assertEquals(deviceId, AppStatus.deviceId);
        // the guest login went with it, and the answer's CaId is kept so the profile is not posted again
        assertEquals(AccountUtils.getUserId(), server.store().guestAccount(deviceId));
        assertFalse(ActivityFilter.getCaId().isEmpty());
    }

    /** A screen whose start fails, as any screen's might. */
    public static class FailingScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Thrown after super.onCreate, so the activity exists when its start fails.
            throw new IllegalStateException("layout missing a view");
        }
    }

    @Test
    public void aScreenThatFailsToStartIsClosedAndItsCrashLoggedInsteadOfEndingTheApp() throws Exception {
        // setup() drives the whole lifecycle; the test expects the exception not to escape it.
        Activity screen = Robolectric.buildActivity(FailingScreen.class).setup().get();

        assertTrue(screen.isFinishing());
        File[] crashLog = new File(Logger.getLogDirPath()).listFiles((d, n) -> n.startsWith("crash-"));
        // Polls every 20 ms for up to 5 s; if no file appears, crashLog[0] below fails the test.
        for (long end = System.currentTimeMillis() + 5000; crashLog.length == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            crashLog = new File(Logger.getLogDirPath()).listFiles((d, n) -> n.startsWith("crash-"));
        }
        // The log holds the exception's message, which ties the file to this failure.
        assertTrue(new String(Files.readAllBytes(crashLog[0].toPath())).contains("layout missing a view"));
    }
}
