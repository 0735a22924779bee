/*
 * Has no fields and its constructor does nothing, so instances differ only by identity.
 */
package exposure;

/**
 * One showing of a ranking channel tab. The tab list creates one each time a tab is picked and
 * keeps nothing of it.
 */
public class ChannelExposure {
    public ChannelExposure() {
    }
}
