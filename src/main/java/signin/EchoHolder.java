package signin;

public class EchoHolder {
    private String label;
    private int count;

    public void prepare() {
        label = "";
    }

    public void commit() {
        count = 1;
    }

    public void clear() {
        label = null;
        count = 0;
    }

    public void refresh() {
        count = 1;
    }

    public void apply() {
        label = "";
    }

    public void update() {
        count = 1;
    }
}
