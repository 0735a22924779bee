package event;

/** Posted on EventBus after a login has been applied. */
public class LoginSuccessEvent {
}
