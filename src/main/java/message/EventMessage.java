/*
 * Plain carrier for EventBus posts: receivers switch on type and cast data to the type they
 * expect.
 */
package message;

/**
 * An app event posted on EventBus: a type code (1 login, 2 logout, ...) and its data.
 */
public class EventMessage<T> {
    public int type;
    public T data;

    /**
     * Leaves type at 0 and data null.
     */
    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
