// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The databases FlowManager.init opens. */
public final class FlowConfig {
    final List<DatabaseConfig> databaseConfigs;

    private FlowConfig(List<DatabaseConfig> databaseConfigs) {
        this.databaseConfigs = Collections.unmodifiableList(new ArrayList<>(databaseConfigs));
    }

    public static final class Builder {
        private final List<DatabaseConfig> databaseConfigs = new ArrayList<>();

        /** The open-helper factory of each DatabaseConfig supplies the Context it opens with. */
        public Builder(Context context) {
        }

        public Builder database(DatabaseConfig config) {
            databaseConfigs.add(config);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(databaseConfigs);
        }
    }
}
