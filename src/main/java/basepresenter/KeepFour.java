package basepresenter;

/**
 * Referenced only by PresenterKeeper.keep().
 */
public class KeepFour {
}
