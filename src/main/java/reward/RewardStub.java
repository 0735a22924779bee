/*
 * Only increments a static counter, which every instance shares.
 */
package reward;

/**
 * Marks that the reward rules were (re)shown; apply() counts the refreshes.
 */
public class RewardStub {
    private static int applied;

    public void apply() {
        applied++;
    }
}
