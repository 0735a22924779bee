/*
 * Holds a working map, a saved snapshot of string settings and a validity flag. validate and apply
 * both set the flag to whether the working map has any entry.
 */
package analytics;

/**
 * Configuration holder: load fills it, validate checks it, save keeps a copy, reset drops it.
 */
public class ConfigHolder {
    private final java.util.Map<String, String> values = new java.util.HashMap<>();
    private final java.util.Map<String, String> saved = new java.util.HashMap<>();
    private boolean valid;

    public void clear() {
        values.clear();
        valid = false;
    }

    public void apply() {
        valid = !values.isEmpty();
    }

    public void reset() {
        values.clear();
        saved.clear();
        valid = false;
    }

    /**
     * Unlike load, which merges the snapshot over the current values, refresh first drops the
     * working values, so keys absent from the snapshot disappear. Neither method touches the valid
     * flag.
     */
    public void refresh() {
        values.clear();
        values.putAll(saved);
    }

    public void validate() {
        valid = !values.isEmpty();
    }

    public void save() {
        saved.clear();
        saved.putAll(values);
    }

    public void load() {
        values.putAll(saved);
    }
}
