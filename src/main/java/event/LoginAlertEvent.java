/*
 * isLoggedIn returns the flag passed to the constructor unchanged; nothing here looks up any login
 * state.
 */
package event;

/**
 * The pay overlay asks the reader to show a login prompt: the top-up one (true) or the one
 * before spending coins (false).
 */
public class LoginAlertEvent {
    private final boolean loggedIn;

    public LoginAlertEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
