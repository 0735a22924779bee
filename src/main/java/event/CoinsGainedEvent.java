/*
 * Holds one boolean, set at construction; isSuccess returns it unchanged.
 */
package event;

/**
 * The reward-coin dialog opened (true) or was left without the coins being credited (false).
 */
public class CoinsGainedEvent {
    private final boolean success;

    public CoinsGainedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
