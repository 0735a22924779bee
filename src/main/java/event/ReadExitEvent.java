package event;

/**
 * The reader screen was closed; as an UnregisterEvent it also takes the reader's pay overlays off
 * the event bus.
 */
public class ReadExitEvent extends UnregisterEvent {
}
