package y8;

/**
 * Storage setup step; records that it has run.
 */
public class StorageTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void initStorage() {
        done.add("initStorage");
    }
}
