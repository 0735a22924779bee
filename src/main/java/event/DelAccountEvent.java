package event;

/**
 * EventBus event posted once a request to delete (or to keep) the account has been accepted.
 */
public class DelAccountEvent<T> {
}
