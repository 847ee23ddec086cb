package com.dbflow5.config;

import com.dbflow5.converter.BooleanConverter;
import com.norvilor.artcall.module.db.ArtDataBase;

/**
 * This is generated code. Please do not modify. FlowManager.init loads this class by name; it
 * registers the type converters before the databases, whose table adapters look converters up
 * while being built.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        putTypeConverter(Boolean.class, new BooleanConverter());
        putDatabase(ArtDataBase.class, ArtDataBaseArtDataBase_Database::new);
    }
}
