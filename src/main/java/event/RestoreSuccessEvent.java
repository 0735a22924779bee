package event;

/**
 * Every pending or failed order was repaired with the server.
 */
public class RestoreSuccessEvent {
}
