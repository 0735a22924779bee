package v7;

/**
 * Told when a token refresh has answered, whether or not it succeeded.
 */
public interface TokenListener {

    void onTokenRefreshed();
}
