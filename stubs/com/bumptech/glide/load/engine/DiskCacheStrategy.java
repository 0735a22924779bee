// Stand-in for Glide 4: whether a remote image's downloaded data is kept on disk.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /** Keeps the downloaded data. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
    /** Keeps the data of remote images, which is all this loader caches on disk. */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(true);

    private final boolean dataCacheable;

    private DiskCacheStrategy(boolean dataCacheable) {
        this.dataCacheable = dataCacheable;
    }

    /**
     * Fixed here; Glide answers per DataSource, true only for REMOTE.
     */
    public boolean isDataCacheable() {
        return dataCacheable;
    }
}
