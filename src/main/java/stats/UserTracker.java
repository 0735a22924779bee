/*
 * identify only ever raises the flag, and nothing here lowers it.
 */
package stats;

/**
 * Keeps whether the user has been identified.
 */
public class UserTracker {
    private boolean identified;

    public void identify() {
        identified = true;
    }
}
