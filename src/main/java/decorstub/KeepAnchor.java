package decorstub;

/**
 * Anchor type with no state.
 */
public class KeepAnchor {
}
