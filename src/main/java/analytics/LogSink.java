package analytics;

/**
 * Sink type with no state.
 */
public class LogSink {
}
