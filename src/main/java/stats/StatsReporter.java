package stats;

/**
 * Reporting hook of the recharge retry: each step of a retry creates one; it carries no data and
 * sends nothing.
 */
public class StatsReporter {
}
