package basepresenter;

/**
 * Referenced only by PresenterKeeper.keep(); its steps do nothing.
 */
public class KeepTwo {

    public void init() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void release() {
    }
}
