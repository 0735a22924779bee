/*
 * Single-method interface, so a lambda or method reference can supply the action.
 */
package app.file;

/**
 * Action run once by DelayedCallback.runAfterSeconds when its timer completes.
 */
public interface DelayedAction {
    void run();
}
