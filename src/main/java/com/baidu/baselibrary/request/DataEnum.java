/*
 * Picks, for a single request, which source answers first.
 */
package com.baidu.baselibrary.request;

/**
 * Where BasePresenter.get takes its answer from: the cache only (the network when nothing is
 * cached), the network only, or the cache first and then the network.
 */
public enum DataEnum {
    CACHE_ONLY,
    NET_ONLY,
    CACHE_NET
}
