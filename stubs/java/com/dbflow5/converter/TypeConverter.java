// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.converter;

/** Converts between a model field type and the type stored in the database column. */
public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
