/*
 * Three callbacks a hook receives at the Application's attach, create and terminate steps.
 */
package hook;

import android.app.Application;
import android.content.Context;

/** Receives the Application's lifecycle from BaseApplication. */
public interface ApplicationHook {

    void attach(Context base);

    void create(Application application);

    void terminate(Application application);
}
