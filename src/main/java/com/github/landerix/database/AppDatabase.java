/*
 * Declares the DBFlow database that each table class joins through database = AppDatabase.class,
 * under NAME and schema VERSION.
 */
package com.github.landerix.database;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's local database (bookshelf, reading records, bookmarks, catalogs, history, read time,
 * pending recharge orders, chapter downloads). AppBootstrap opens it under R.string.database_name.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;
}
