/*
 * The only constructor takes show and fixes state at 0, so state() returns 0 for every event built
 * here.
 */
package event;

/**
 * Whether the pending-order bar should fetch and show the pending orders; state 1 shows it only
 * when an order is pending.
 */
public class PendingOrderEvent {
    private final boolean show;
    private final int state;

    public PendingOrderEvent(boolean show) {
        this.show = show;
        this.state = 0;
    }

    public boolean shouldShow() {
        return show;
    }

    public int state() {
        return state;
    }
}
