package readerevents;

/**
 * The opened book is in another language than the app, which switches its language.
 */
public class LanguageMismatchEvent {
}
