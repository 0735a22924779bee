package bookdata;

/**
 * Gson model of the auto-purchase setting of one book (query_autobuy_one): autoBuyFlag 1 when the
 * next chapters are bought on opening.
 */
public class AutoBuyConfig {
    public int autoBuyFlag;
}
