/*
 * Tells the two kinds of special page apart: head page and full ad.
 */
package com.github.landerix.enumclz;

/**
 * Special reader pages; a page of chapter text has no type.
 */
public enum PageType {
    HEAD_PAGE,
    FULL_AD
}
