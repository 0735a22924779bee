// Stand-in for Glide 4: where a loaded resource came from.
package com.bumptech.glide.load;

/**
 * Glide also has RESOURCE_DISK_CACHE.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    MEMORY_CACHE
}
