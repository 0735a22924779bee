package chapterevents;

/**
 * Chapters of the open book finished downloading.
 */
public class DownloadSuccessEvent {
}
