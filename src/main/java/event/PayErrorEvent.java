package event;

/**
 * Posted when the web pay page reports a failed payment.
 */
public class PayErrorEvent {
}
