package u;

import android.app.Application;
import android.content.Context;

import java.util.List;

import hook.ApplicationHook;

/**
 * A configuration module named in the manifest (meta-data whose value is "AppModule"); it adds
 * application hooks and activity callbacks.
 */
public interface AppModule {

    void registerApplicationHooks(Context context, List<ApplicationHook> hooks);

    void registerActivityCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> callbacks);
}
