/*
 * type is stored as given; values other than 0 and 1 pass through unchecked.
 */
package event;

/**
 * EventBus event from the rewards page asking the main screen to switch to the bookstore:
 * type 0 its daily page, type 1 the Discover tab.
 */
public class TaskJumpEvent {

    private final int type;

    public TaskJumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
