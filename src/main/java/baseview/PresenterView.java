package baseview;

/**
 * A view that builds its own presenter.
 */
public interface PresenterView<P> {

    P createPresenter();
}
