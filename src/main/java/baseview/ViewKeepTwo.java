package baseview;

/**
 * Referenced only by ViewKeeper.keep(); its steps do nothing.
 */
public class ViewKeepTwo {

    public void init() {
    }

    public void load() {
    }

    public void bind() {
    }

    public void unbind() {
    }

    public void release() {
    }
}
