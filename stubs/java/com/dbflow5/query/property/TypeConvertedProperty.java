// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query.property;

import com.dbflow5.converter.TypeConverter;

/** A column whose model type Model is stored as Data through a TypeConverter. */
public class TypeConvertedProperty<Data, Model> extends Property<Model> {

    /** Looks up the converter, given the model (table) class, when a value is compared. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String name, boolean convertToDB, TypeConverterGetter getter) {
        super(table, name);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(Model value) {
        return convertToDB ? getter.getTypeConverter(table).getDBValue(value) : value;
    }
}
