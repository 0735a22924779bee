package event;

/**
 * Posted when the reader closes: the pay overlays it created leave the event bus.
 */
public class UnregisterEvent {
}
