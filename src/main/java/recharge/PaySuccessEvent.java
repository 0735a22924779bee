package recharge;

/**
 * Posted when a payment made on the web pay page succeeded.
 */
public class PaySuccessEvent {
}
