package callback;

/**
 * Result of reading a book's stored chapter catalog: the chapter list, or a failure when there is
 * no readable catalog.
 */
public interface CatalogCallback {
    void onLoaded(Object data);

    void onLoadFailed();
}
