package analytics;

/**
 * Marker type with no state.
 */
public class BaseMarker {
}
