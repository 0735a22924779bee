package appstate;

import status.AppStatus;

/**
 * The state a process is in: {@link #KILLED} until the launcher has run, {@link #LAUNCHED} after.
 */
public class AppStateProvider {
    public static final int KILLED = -1;
    public static final int LAUNCHED = 1;

    public static int current() {
        return AppStatus.status == LAUNCHED ? LAUNCHED : KILLED;
    }
}
