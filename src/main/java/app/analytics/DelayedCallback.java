package app.analytics;

import app.file.DelayedAction;

import java.util.concurrent.TimeUnit;

import r9.g_2;
import r9.l_2;
import u9.b_2;

/**
 * Runs an action once on completion of a timer that waits the given number of seconds. Errors are
 * ignored, so the action is not called if the timer fails.
 */
public class DelayedCallback {
    public static void runAfterSeconds(int seconds, DelayedAction action) {
        g_2.H(seconds, TimeUnit.SECONDS).d(new l_2<Long>() {
            @Override
            public void onComplete() {
                if (null != action) action.run();
            }

            @Override
            public void a(Throwable e) {

            }

            @Override
            public void b(b_2 d) {

            }

            @Override
            public void c(Long aLong) {

            }
        });
    }
}
