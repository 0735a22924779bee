package y8;

/**
 * App update steps; records which have run.
 */
public class UpdateTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void prepareUpdate() {
        done.add("prepareUpdate");
    }

    public void checkUpdate() {
        done.add("checkUpdate");
    }

    public void clearUpdate() {
        done.add("clearUpdate");
    }

    public void applyUpdate() {
        done.add("applyUpdate");
    }

    public void showUpdateDialog() {
        done.add("showUpdateDialog");
    }

    public void initUpdate() {
        done.add("initUpdate");
    }

    public void finishUpdate() {
        done.add("finishUpdate");
    }
}
