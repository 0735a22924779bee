package y8;

/**
 * Network setup steps; records which have run.
 */
public class NetworkTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void initDns() {
        done.add("initDns");
    }

    public void initCookies() {
        done.add("initCookies");
    }

    public void initRetry() {
        done.add("initRetry");
    }

    public void initInterceptors() {
        done.add("initInterceptors");
    }

    public void initHeaders() {
        done.add("initHeaders");
    }

    public void initTimeouts() {
        done.add("initTimeouts");
    }

    public void initClient() {
        done.add("initClient");
    }

    public void initLogging() {
        done.add("initLogging");
    }

    public void initCache() {
        done.add("initCache");
    }
}
