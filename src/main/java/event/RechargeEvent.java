/*
 * Each constructor sets one field and fixes the other. new RechargeEvent(1) means loading, with
 * isSuccess false. new RechargeEvent(true) or new RechargeEvent(false) carries the outcome, with
 * loading state 0.
 */
package event;

/**
 * Progress of restoring a paid order with the server: loading state 1 while it runs, then the
 * outcome (success or failure, loading state 0).
 */
public class RechargeEvent {

    private final boolean success;
    private final int loadingState;

    public RechargeEvent(boolean success) {
        this.success = success;
        this.loadingState = 0;
    }

    public RechargeEvent(int loadingState) {
        this.success = false;
        this.loadingState = loadingState;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getLoadingState() {
        return loadingState;
    }
}
