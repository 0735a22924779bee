package loginevent;

/**
 * EventBus event: the login has to be sent again so the guest account's assets merge into the
 * account logged in to.
 */
public class LoginMergeEvent {
}
