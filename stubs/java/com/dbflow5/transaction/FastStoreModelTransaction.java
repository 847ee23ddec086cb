// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.transaction;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Saves (insert or replace) a list of models; the result is the number of rows written. */
public final class FastStoreModelTransaction<T> implements ITransaction<Long> {
    private final ModelAdapter<T> adapter;
    private final List<T> models;

    private FastStoreModelTransaction(ModelAdapter<T> adapter, List<T> models) {
        this.adapter = adapter;
        this.models = models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter);
    }

    @Override
    public Long execute(DatabaseWrapper wrapper) {
        long saved = 0;
        for (T model : models) {
            if (adapter.save(model, wrapper) != -1) {
                saved++;
            }
        }
        return saved;
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> adapter;
        private final List<T> models = new ArrayList<>();

        private Builder(ModelAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            this.models.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(adapter, new ArrayList<>(models));
        }
    }
}
