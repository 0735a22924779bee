/*
 * topUp is fixed in the constructor and only read back through isTopUp, so an event cannot change
 * after it is posted.
 */
package event;

/**
 * The login prompt shown before paying was closed without logging in; isTopUp tells whether it
 * was asked for a top-up (true) or for spending coins on a chapter (false).
 */
public class CancelRechargeLoginEvent {
    private final boolean topUp;

    public CancelRechargeLoginEvent(boolean topUp) {
        this.topUp = topUp;
    }

    public boolean isTopUp() {
        return topUp;
    }
}
