/*
 * Holds one boolean flag. registerHandlers sets it, clearHandlers and release clear it, and
 * dispatch only reports it.
 */
package app.deeplink;

/**
 * Handler object referenced by the deep-link keep() filler. Links are handled by DeepLinkManager;
 * this one only tracks whether it is registered, and dispatch does nothing unless it is.
 */
public class DeepLinkHandler {

    private boolean registered;

    public void registerHandlers() {
        registered = true;
    }

    public void clearHandlers() {
        registered = false;
    }

    public boolean dispatch() {
        return registered;
    }

    public void release() {
        registered = false;
    }
}
