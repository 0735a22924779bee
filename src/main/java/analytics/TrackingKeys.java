/*
 * Holds only SharedPreferences key names for first-open attribution. Both the nested and the outer
 * class have private constructors, so neither is ever instantiated.
 */
package analytics;

/**
 * Preference keys of the attribution reports.
 */
public final class TrackingKeys {

    public static final class Install {
        /** True until the register event (CompleteRegistration) has counted the first open. */
        public static final String FIRST_OPEN_FLAG = "is_first_open_register";
        /** True until the user-info report has counted the first open. */
        public static final String INSTALL_FLAG = "is_first_open";

        private Install() {
        }
    }

    private TrackingKeys() {
    }
}
