/*
 * Reads the manifest meta-data and treats each entry whose value is the string "AppModule" as a
 * class name to instantiate. Each module fills two shared lists: one of hooks and one of activity
 * callbacks. Only attach fills these lists, so create and terminate only reach what attach
 * collected, in the order modules added them. create installs the three crash hooks around one
 * CrashHandler before registering callbacks or running any module hook's create.
 */
package hook;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.state.CrashHandler;
import log.Logger;
import u.AppModule;

/**
 * BaseApplication's delegate. On attach it loads the AppModules that the manifest names
 * (meta-data value "AppModule") and passes attach, create and terminate on to the hooks they add;
 * on create it registers their activity callbacks and installs the crash hooks (uncaught
 * exceptions, ActivityThread's handler and instrumentation), which tell the CrashHandler.
 */
public class DefaultApplicationHook implements ApplicationHook {
    private final Application application;
    /**
     * Filled only in attach; empty if attach never ran or loading failed.
     */
    private final List<ApplicationHook> hooks = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public DefaultApplicationHook(Application application) {
        this.application = application;
    }

    @Override
    public void attach(Context base) {
        // loadModules yields an empty list when anything goes wrong early, which leaves both lists
        // empty.
        for (AppModule module : loadModules(base)) {
            module.registerApplicationHooks(base, hooks);
            module.registerActivityCallbacks(base, callbacks);
        }
        for (ApplicationHook hook : hooks) {
            hook.attach(base);
        }
    }

    @Override
    public void create(Application app) {
        // One handler is shared by all three hooks, and all of them are installed before any
        // module hook's create runs.
        CrashHandler crashHandler = new CrashHandler();
        new UncaughtHook(crashHandler).install();
        new HandlerHook(crashHandler).install();
        new InstrumentationHook(crashHandler).install();
        for (Application.ActivityLifecycleCallbacks cb : callbacks) {
            app.registerActivityLifecycleCallbacks(cb);
        }
        for (ApplicationHook hook : hooks) {
            hook.create(app);
        }
    }

    @Override
    public void terminate(Application app) {
        for (ApplicationHook hook : hooks) {
            hook.terminate(app);
        }
    }

    private List<AppModule> loadModules(Context context) {
        List<AppModule> modules = new ArrayList<>();
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // No meta-data bundle at all means no modules.
            if (meta == null) {
                return modules;
            }
            for (String key : meta.keySet()) {
                // The key is the class name and must have a no-argument constructor reachable by
                // reflection; the cast requires it to be an AppModule.
                if ("AppModule".equals(meta.get(key))) {
                    modules.add((AppModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            // One failing class stops the loop: modules created before it are kept, later ones are
            // skipped, and the error is only logged.
            Logger.log("ApplicationHook", e);
        }
        return modules;
    }
}
