// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper): tracks $AppViewScreen each time a tracked fragment becomes visible (resumed, not hidden, visible to the user).
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentTrackHelper {
    private static final class State {
        boolean resumed;
        boolean hidden;
        boolean userVisible = true;
        boolean shown;
    }

    private static final Map<Object, State> states = new WeakHashMap<>();

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
        update(fragment, null, null, null);
    }

    public static void trackFragmentResume(Object fragment) {
        update(fragment, true, null, null);
    }

    public static void trackFragmentPause(Object fragment) {
        update(fragment, false, null, null);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        update(fragment, null, hidden, null);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        update(fragment, null, null, isVisibleToUser);
    }

    private static void update(Object fragment, Boolean resumed, Boolean hidden, Boolean userVisible) {
        if (fragment == null) {
            return;
        }
        boolean becameVisible;
        synchronized (states) {
            State state = states.get(fragment);
            if (state == null) {
                state = new State();
                states.put(fragment, state);
            }
            if (resumed != null) {
                state.resumed = resumed;
            }
            if (hidden != null) {
                state.hidden = hidden;
            }
            if (userVisible != null) {
                state.userVisible = userVisible;
            }
            boolean visible = state.resumed && !state.hidden && state.userVisible;
            becameVisible = visible && !state.shown;
            state.shown = visible;
        }
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (becameVisible && api.isTrackFragmentAppViewScreenEnabled()
                && !api.isAutoTrackEventTypeIgnored(SensorsDataAPI.APP_VIEW_SCREEN)
                && api.isFragmentAutoTrackAppViewScreen(fragment.getClass())) {
            api.trackViewScreen(fragment);
        }
    }
}
