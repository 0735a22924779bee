/*
 * Static, so it survives fragment recreation but not the process.
 */
package state;

/**
 * The Discover tab's state that outlives its fragment: the tab to select when the tab list is
 * shown again (0, the first tab, leaves the default).
 */
public class DiscoverState {
    public static int selectedTab;
}
