/*
 * pageCode can be read both as a public final field and through getPageCode, and both give the
 * same value.
 */
package event;

/**
 * A bookstore page was selected; pageCode is its page solution code.
 */
public class SelectFragmentEvent {
    public final String pageCode;

    public SelectFragmentEvent(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPageCode() {
        return pageCode;
    }
}
