package event;

/**
 * The reader screen was closed.
 */
public class ReadExitEvent {
}
