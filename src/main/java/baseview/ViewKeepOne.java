package baseview;

/**
 * Referenced only by ViewKeeper.keep(); its steps do nothing.
 */
public class ViewKeepOne {

    public void init() {
    }

    public void load() {
    }

    public void bind() {
    }

    public void unbind() {
    }

    public void onPause() {
    }

    public void release() {
    }

    public void reset() {
    }
}
