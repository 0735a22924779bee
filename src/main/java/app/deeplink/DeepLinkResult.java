package app.deeplink;

/**
 * Outcome object referenced by the deep-link keep() filler; it carries no data.
 */
public class DeepLinkResult {
}
