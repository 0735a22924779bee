package y8;

/**
 * Analytics setup steps; records which have run.
 */
public class AnalyticsTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void initAnalytics() {
        done.add("initAnalytics");
    }

    public void flushEvents() {
        done.add("flushEvents");
    }

    public void setSuperProperties() {
        done.add("setSuperProperties");
    }

    public void setUserProperties() {
        done.add("setUserProperties");
    }

    public void trackLaunch() {
        done.add("trackLaunch");
    }

    public void trackInstall() {
        done.add("trackInstall");
    }

    public void enableAutoTrack() {
        done.add("enableAutoTrack");
    }
}
