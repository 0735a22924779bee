/*
 * marketId is stored as passed and only read back through getMarketId.
 */
package event;

/**
 * A top-up was paid from a marketing page; carries that page's marketing id.
 */
public class MarketRechargeEvent {
    private final String marketId;

    public MarketRechargeEvent(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketId() {
        return marketId;
    }
}
