package com.dbflow5.config;

import com.norvilor.artcall.bean.VideoInfoBean_Table;
import com.norvilor.artcall.module.db.ArtDataBase;

/**
 * This is generated code. Please do not modify. This is the database holder class
 * that helps bring in the Model classes and helps prepare the database configurations.
 */

public final class ArtDataBaseArtDataBase_Database extends ArtDataBase {

    public ArtDataBaseArtDataBase_Database(DatabaseHolder holder) {
        // Registers the only table in this database; a model not added here gets no adapter.
        addModelAdapter(new VideoInfoBean_Table(holder, this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return ArtDataBase.class;
    }


    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }


    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }



    @Override
    public final int getDatabaseVersion() {
        // Schema version; DBFlow runs migrations only when this number rises, so table changes
        // need it raised.
        return 1;
    }
}
