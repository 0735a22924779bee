/*
 * Builds a RouteRegistry and a RouterHelper and calls their registration and setup methods once
 * each, registry first, inside one method that returns nothing and keeps no objects.
 */
package com.star.saganovel.recreationArchitect6.community;

import androidx.annotation.Keep;

import routing.RouteRegistry;
import routing.RouterHelper;

@Keep
public class Survey {
    public void keep() {
        RouteRegistry registry = new RouteRegistry();
        registry.registerCore();
        registry.registerExtra();
        registry.registerDefaults();
        RouterHelper helper = new RouterHelper();
        helper.setupRouting();
        helper.setupHandlers();
        helper.setupDefaults();
        helper.setupTables();
        helper.setupUris();
    }
}
