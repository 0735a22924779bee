package event;

/**
 * Asks the open reader (or book detail) to put its book on the shelf.
 */
public class AddBookShelfEvent {
}
