package basepresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Presenter of a PresenterFragment: the fragment hands it each of its lifecycle steps. Every step
 * does nothing here; a presenter overrides the ones it needs.
 */
public abstract class Presenter {

    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void bindView(View view, Bundle savedInstanceState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroyView() {
    }

    public void release() {
    }

    public void detach() {
    }

    public void destroy() {
    }
}
