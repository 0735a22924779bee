/*
 * Stateless; every parse call returns a new, empty DeepLinkResult and never null.
 */
package app.deeplink;

/**
 * Parser referenced by the deep-link keep() filler. The links themselves are parsed by
 * DeepLinkManager; parse() has no input and gives an empty result.
 */
public class DeepLinkParser {

    public DeepLinkResult parse() {
        return new DeepLinkResult();
    }
}
