package event;

/**
 * A feedback was sent: the feedback list reloads its first page and the profile asks for the
 * unread count again.
 */
public class FeedbackSentEvent {
}
