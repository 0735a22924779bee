package z8;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import constants.DeviceUtils;
import hook.ApplicationHook;

/**
 * Channel setup: takes the distribution channel type from the manifest meta-data "channel_type"
 * when the app attaches.
 */
public class ChannelComponent implements ApplicationHook {

    @Override
    public void attach(Context base) {
        try {
            ApplicationInfo ai = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("channel_type") != null) {
                DeviceUtils.channelType = String.valueOf(ai.metaData.get("channel_type"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void create(Application application) {
    }

    @Override
    public void terminate(Application application) {
    }
}
