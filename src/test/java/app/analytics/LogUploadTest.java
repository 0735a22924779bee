package app.analytics;


import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.LogPathUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import log.Logger;
import status.AppStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The log upload zips the log files and puts them through the S3 client to the server;
 * a crash is recorded and its log uploaded, then deleted; the home page's screen is captured.
 */
public class LogUploadTest extends ScreenFlowTest {
    private static String unzip(byte[] zip, String entry) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (e.getName().equals(entry)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String uploaded(String folder, String suffix) {
        for (String key : server.store().s3Keys()) {
            if (key.startsWith(folder) && key.endsWith(suffix)) {
                return key;
            }
        }
        return null;
    }

    @Test
    public void anUploadLeftFromTheLastRunGoesUp10SecondsAfterTheStart() throws Exception {
        // the last run wrote a log and asked for an upload it did not finish
        File log = new File(Logger.getLogDirPath(), "app-2026-01-01.txt");
        log.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(log)) {
            w.write("E/lhc: payment failed\n");
        }
        PreferencesUtil.put("uploadAlog", true);

        startApp();
        String key = "xcyh-app-front-log/alog/2026-01-01/" + AccountUtils.getUserId() + "_app-2026-01-01.zip";
        waitFor("the log on the server", () -> server.store().s3Object(key) != null);

        assertEquals("E/lhc: payment failed\n", unzip(server.store().s3Object(key), "app-2026-01-01.txt"));
        waitFor("the upload's end", () -> !PreferencesUtil.get("uploadAlog", true));
        assertTrue(log.exists());
    }

    @Test
    public void aCrashIsRecordedAndItsLogUploadedThenDeleted() throws Exception {
        startApp();
        String uid = AccountUtils.getUserId();
        int recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions().size();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("chapter cache broken");
        }, "chapter-loader");
        worker.start();
        worker.join();
        // the crash handler writes its log (and the log folder, the first time) on its own thread
        File[] crashLog = {};
        for (long end = System.currentTimeMillis() + 5000; crashLog.length == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            File[] found = new File(Logger.getLogDirPath()).listFiles((d, n) -> n.startsWith("crash-"));
            crashLog = found == null ? crashLog : found;
        }
        assertEquals(1, crashLog.length);
        Throwable last = FirebaseCrashlytics.getInstance().getRecordedExceptions().get(recorded);
        assertEquals("chapter cache broken", last.getMessage());

        String name = crashLog[0].getName().replace(".txt", "");
        waitFor("the crash log on the server", () -> uploaded("xcyh-app-front-log/alog/", name + ".zip") != null);
        String key = uploaded("xcyh-app-front-log/alog/", name + ".zip");
        assertTrue(key, key.contains("/" + uid + "_"));
        String text = unzip(server.store().s3Object(key), crashLog[0].getName());
        assertNotNull(text);
        assertTrue(text.contains("chapter cache broken"));
        // once uploaded, the crash log is deleted
        File sent = crashLog[0];
        waitFor("the crash log deleted", () -> !sent.exists());
        assertFalse(PreferencesUtil.get("uploadAlog", true));
    }

    @Test
    public void theHomePageIsCapturedTwoSecondsAfterItShowsOnceADay() {
        MajorDeposit main = startApp();
        // the server has switched captures on (the version check's screenshot_flag, once it answered)
        letCallsEnd();
        AppStatus.screenShotFlag = 1;
        String folder = "demo-bucket/screenshot/page-browse/" + LogPathUtils.currentFolder() + "/"
                + AccountUtils.getUserId() + "-bookStore-";
        waitFor("the capture on the server", () -> uploaded(folder, ".jpg") != null);
        byte[] jpeg = server.store().s3Object(uploaded(folder, ".jpg"));
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        int puts = server.store().calls(uploaded(folder, ".jpg"));

        // the page shows again the same day: not captured again
        main.findViewById(R.id.tab_bookshelf).performClick();
        idle(500);
        main.findViewById(R.id.tab_discover).performClick();
        idle(3000);
        assertEquals(puts, server.store().calls(uploaded(folder, ".jpg")));
    }
}
