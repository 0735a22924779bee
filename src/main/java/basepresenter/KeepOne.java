package basepresenter;

/**
 * Referenced only by PresenterKeeper.keep(); its steps do nothing.
 */
public class KeepOne {

    public void init() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void load() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void release() {
    }
}
