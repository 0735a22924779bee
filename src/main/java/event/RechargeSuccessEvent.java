package event;

/**
 * A top-up went through.
 */
public class RechargeSuccessEvent {
}
