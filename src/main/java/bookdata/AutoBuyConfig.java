package bookdata;

/**
 * Reply of the one-book auto-buy query: 1 when chapters of the book are bought automatically.
 */
public class AutoBuyConfig {
    public int autoBuyFlag;
}
