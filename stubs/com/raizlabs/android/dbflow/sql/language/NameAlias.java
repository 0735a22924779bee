// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): NameAlias.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A name as it appears in SQL: a column name is written quoted, a raw name (such as "*" or "?")
 * as it is.
 */
public class NameAlias {
    private final String name;
    private final boolean shouldAddIdentifierToName;

    private NameAlias(Builder builder) {
        this.name = builder.shouldAddIdentifierToName ? QueryBuilder.stripQuotes(builder.name) : builder.name;
        this.shouldAddIdentifierToName = builder.shouldAddIdentifierToName;
    }

    @NonNull
    public static Builder rawBuilder(@NonNull String name) {
        return new Builder(name).shouldAddIdentifierToName(false);
    }

    @NonNull
    public String getQuery() {
        return shouldAddIdentifierToName ? QueryBuilder.quote(name) : name;
    }

    @NonNull
    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        private final String name;
        private boolean shouldAddIdentifierToName = true;

        public Builder(@NonNull String name) {
            this.name = name;
        }

        @NonNull
        public Builder shouldAddIdentifierToName(boolean shouldAddIdentifierToName) {
            this.shouldAddIdentifierToName = shouldAddIdentifierToName;
            return this;
        }

        @NonNull
        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
