package event;

/**
 * Asks DeepLinkManager to report the stored install-referrer ad source for the signed-in user.
 */
public class AdSourceEvent {
}
