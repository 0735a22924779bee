/*
 * Defines a fixed set of numbered tiers, each with enabled and flagged switches, listed in
 * ALL_TIERS. Each tier's index equals its position in that list.
 */
package app.mode;

public class Tier {
    public static final Tier TIER_0 = new Tier(0, true, false);
    @Deprecated
    public static final Tier TIER_1_DEPRECATED = new Tier(1, true, true);
    public static final Tier TIER_2 = new Tier(2, false, false);
    public static final Tier TIER_3 = new Tier(3, true, false);
    public static final Tier TIER_4 = new Tier(4, true, false);

    public static final Tier[] ALL_TIERS = {
            TIER_0,
            TIER_1_DEPRECATED,
            TIER_2,
            TIER_3,
            TIER_4
    };

    public final int index;
    public final boolean enabled;
    public final boolean flagged;

    /**
     * Protected, so subclasses can add tiers beyond this list.
     */
    protected Tier(int index, boolean enabled, boolean flagged) {
        this.index = index;
        this.enabled = enabled;
        this.flagged = flagged;
    }
}
