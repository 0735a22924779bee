/*
 * code is public and final, and is set once by the constructor.
 */
package event;

/**
 * The Discover tab was shown; code is the page solution on screen.
 */
public class DiscoverPageEvent {
    public final String code;

    public DiscoverPageEvent(String code) {
        this.code = code;
    }
}
