package event;

/**
 * The web payment was left or cancelled before paying; the pay buttons may be used again.
 */
public class CancelPayEvent {
}
