package signin;

public class ExtraHolder {
    private long stamp;
    private boolean dirty;

    public void refresh() {
        stamp = 1L;
    }

    public void restore() {
        dirty = false;
    }

    public void update() {
        dirty = true;
    }

    public void apply() {
        stamp = 1L;
    }

    public void commit() {
        dirty = false;
    }

    public void prepare() {
        stamp = 0L;
    }

    public void clear() {
        stamp = 0L;
        dirty = false;
    }
}
