// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseDefinition.
package com.raizlabs.android.dbflow.config;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DatabaseHelper;
import app.database.DatabaseWrapper;
import app.database.FlowOpenHelper;

/**
 * One database: its file, its open helper and the adapters of its tables. The adapter of a model
 * X is the generated class X_Table; it is loaded on first use and its table is created then if the
 * database file does not have it yet. Asynchronous transactions run one after another on the
 * database's own background thread.
 */
public class DatabaseDefinition {
    private final DatabaseConfig config;
    private final Database database;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private FlowOpenHelper openHelper;
    private ExecutorService transactionExecutor;

    DatabaseDefinition(@NonNull DatabaseConfig config) {
        this.config = config;
        this.database = config.databaseClass().getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(config.databaseClass().getName() + " has no @Database annotation");
        }
    }

    @NonNull
    public String getDatabaseName() {
        String name = config.getDatabaseName();
        if (name == null || name.isEmpty()) {
            name = database.name().isEmpty() ? config.databaseClass().getSimpleName() : database.name();
        }
        return name;
    }

    @NonNull
    public String getDatabaseExtensionName() {
        return ".db";
    }

    @NonNull
    public String getDatabaseFileName() {
        return getDatabaseName() + getDatabaseExtensionName();
    }

    public int getDatabaseVersion() {
        return database.version();
    }

    public boolean isInMemory() {
        return false;
    }

    public boolean backupEnabled() {
        return false;
    }

    @NonNull
    public DirectModelNotifier getModelNotifier() {
        return config.modelNotifier() != null ? config.modelNotifier() : DirectModelNotifier.get();
    }

    @NonNull
    public synchronized DatabaseHelper getHelper() {
        if (openHelper == null) {
            openHelper = new FlowOpenHelper(this, null);
        }
        return openHelper;
    }

    @NonNull
    public DatabaseWrapper getWritableDatabase() {
        return getHelper().getSqlDatabase();
    }

    /**
     * The adapters loaded so far, in load order.
     */
    @NonNull
    public synchronized List<ModelAdapter> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public <T> ModelAdapter<T> getModelAdapterForTable(@NonNull Class<T> table) {
        ModelAdapter<T> adapter;
        synchronized (this) {
            adapter = (ModelAdapter<T>) modelAdapters.get(table);
            if (adapter != null) {
                return adapter;
            }
            // A model with no X_Table class throws IllegalArgumentException here, whereas DBFlow's
            // getModelAdapterForTable returns null for a table it does not know.
            try {
                Class<?> adapterClass = Class.forName(table.getName() + "_Table", true, table.getClassLoader());
                Constructor<?> constructor = adapterClass.getConstructor(DatabaseDefinition.class);
                adapter = (ModelAdapter<T>) constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No ModelAdapter for " + table.getName(), e);
            }
            modelAdapters.put(table, adapter);
        }
        getWritableDatabase().execSQL(adapter.getCreationQuery());
        return adapter;
    }

    /**
     * Runs the transaction on the calling thread inside one SQLite transaction; an exception rolls
     * it back and is passed on.
     */
    public void executeTransaction(@NonNull ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @NonNull
    public Transaction.Builder beginTransactionAsync(@NonNull ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    @NonNull
    public synchronized ExecutorService getTransactionExecutor() {
        if (transactionExecutor == null) {
            transactionExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "DBFlow Transaction Queue " + getDatabaseName());
                thread.setDaemon(true);
                return thread;
            });
        }
        return transactionExecutor;
    }

    synchronized void close() {
        if (transactionExecutor != null) {
            transactionExecutor.shutdown();
            transactionExecutor = null;
        }
        if (openHelper != null) {
            openHelper.releaseResources();
            openHelper.close();
            openHelper = null;
        }
        modelAdapters.clear();
    }
}
