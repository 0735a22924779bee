/*
 * Checks what the Application's start leaves behind once Robolectric has created it from the
 * manifest: the instance and its Companion, the flavor, the API base URL and hosts pointed at the
 * test server, the open database, the first-install preferences and the log directory. It needs no
 * screen, so it extends AppTest directly.
 */
package com.star.saganovel;

import android.app.Application;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.star.saganovel.assemble.FeatureRestrain;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import api.ApiConfig;
import constants.DeviceUtils;
import endpoints.ApiConstants;
import log.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Application's start configures the app. */
public class AppStartTest extends AppTest {

    @Test
    public void startSetsConstantsHostsDatabaseAndInstallFlags() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric built the manifest's application class, and its Companion holds that same
        // instance.
        assertTrue(app instanceof FeatureRestrain);
        assertEquals(app, FeatureRestrain.Companion.getInstance());
        assertEquals("storyapp", DeviceUtils.flavor);
        // the base URL is the setting's (the server stand-in), not the host written in AppBootstrap
        assertEquals(server.baseUrl(), ApiConfig.baseUrl);
        // Endpoint URLs are built on the base URL, so they share its prefix.
        assertTrue(ApiConstants.bookDetailV3Url.startsWith(server.baseUrl()));
        // the database opens under its resource name
        assertEquals(app.getString(R.string.database_name), FlowManager.getDatabase(AppDatabase.class).getDatabaseName());
        // Getting a writable database confirms it really opens, not just that it is configured.
        assertNotNull(FlowManager.getDatabase(AppDatabase.class).getWritableDatabase());
        // a fresh install with no user
        assertTrue(PreferencesUtil.get("is_new_install", false));
        assertEquals(DeviceUtils.versionName, PreferencesUtil.get("cur_app_version", ""));
        // file logs go under the app's own files
        assertTrue(Logger.getLogDirPath().startsWith(app.getFilesDir().getPath()));
    }
}
