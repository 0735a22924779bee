/*
 * Holds a single flag. registerRoutes and refreshRoutes set it, unregisterRoutes and clearRoutes
 * clear it, and resolveRoute and handleRoute both just return it.
 */
package app.deeplink;

/**
 * Route object referenced by the deep-link keep() filler. The routes are Router's; this one only
 * tracks whether they are registered.
 */
public class DeepLinkRouter {

    private boolean registered;

    public void registerRoutes() {
        registered = true;
    }

    public void unregisterRoutes() {
        registered = false;
    }

    public boolean resolveRoute() {
        return registered;
    }

    public boolean handleRoute() {
        return registered;
    }

    public void clearRoutes() {
        registered = false;
    }

    public void refreshRoutes() {
        registered = true;
    }
}
